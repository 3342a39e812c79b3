package app.pdf;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.mireno.pdfviewer.PdfRendererView;
import com.mireno.pdfviewer.PinchZoomRecyclerView;

import java.io.File;

public final class PdfViewSetup extends O2.i implements W2.p_2 {
    public final PdfRendererCore $core;
    public final File $file;
    public final PdfRendererView $this_setView;

    @Override // W2.p_2
    public final Object h(Object obj, Object obj2) {
        f3.r_2 scope = (f3.r_2) obj;
        return ((PdfViewSetup) a((M2.d_2) obj2, scope)).c(K2.g_2.a);
    }

    public PdfViewSetup(PdfRendererView pdfRendererView, PdfRendererCore pdfRendererCore, File file, M2.d_2 continuation) {
        super(continuation);
        this.$this_setView = pdfRendererView;
        this.$core = pdfRendererCore;
        this.$file = file;
    }

    @Override
    public final M2.d_2 a(M2.d_2 continuation, Object obj) {
        return new PdfViewSetup(this.$this_setView, this.$core, this.$file, continuation);
    }

    @Override
    public final Object c(Object obj) {
        O1.f_2.J(obj);
        PdfRendererView view = this.$this_setView;
        // Tear down a previous setup before attaching the new core
        if (view.isInitialized) {
            view.viewJob.o(null);
            view.removeAllViews();
            if (view.recyclerView != null) {
                view.getRecyclerView().setAdapter(null);
            }
        }
        view.pdfRendererCore = this.$core;
        view.isInitialized = true;
        view.addView(LayoutInflater.from(view.getContext()).inflate(2131427445, view, false));
        view.setRecyclerView((PinchZoomRecyclerView) view.findViewById(2131231137));
        view.pageNo = (TextView) view.findViewById(2131231110);
        Context context = view.getContext();
        PdfRendererCore pdfRendererCore = view.pdfRendererCore;
        if (pdfRendererCore == null) {
            X2.g_2.g("pdfRendererCore");
            throw null;
        }
        Rect pageMargin = view.pageMargin;
        boolean loadingEnabled = view.loadingEnabled;
        view.pdfViewAdapter = new PdfViewAdapter(context, pdfRendererCore, view, pageMargin, loadingEnabled);
        PinchZoomRecyclerView recyclerView = view.getRecyclerView();
        PdfViewAdapter pdfViewAdapter = view.pdfViewAdapter;
        if (pdfViewAdapter == null) {
            X2.g_2.g("pdfViewAdapter");
            throw null;
        }
        recyclerView.setAdapter(pdfViewAdapter);
        recyclerView.setItemAnimator(new t0.h_2());
        if (view.showDivider) {
            t0.i divider = new t0.i(recyclerView.getContext());
            Drawable dividerDrawable = view.dividerDrawable;
            if (dividerDrawable != null) {
                divider.a = dividerDrawable;
            }
            recyclerView.i(divider);
        }
        recyclerView.setZoomEnabled(view.zoomEnabled);
        RecyclerView pageRecyclerView = view.getRecyclerView();
        TextView pageNo = view.pageNo;
        if (pageNo == null) {
            X2.g_2.g("pageNo");
            throw null;
        }
        PdfPageCallback pageCallback = new PdfPageCallback(view, 0);
        PdfRenderCallback pageChangedCallback = new PdfRenderCallback(view, 0);
        PdfRenderCallback pageRenderCallback = new PdfRenderCallback(view, 1);
        pageRecyclerView.j(new PageScrollListener(pageNo, pageCallback, pageChangedCallback, pageRenderCallback));
        view.getRecyclerView().postDelayed(new PdfViewRunnable(view, 0), 500L);
        view.getRecyclerView().setOnZoomChangeListener(new M2.b_2(view));
        view.getRecyclerView().post(new b4.b_2(view));
        Number pendingJumpPage = view.pendingJumpPage;
        if (pendingJumpPage != null) {
            int page = pendingJumpPage.intValue();
            if (page >= 0 && page < view.getTotalPageCount()) {
                if (view.recyclerView == null) {
                    view.pendingJumpPage = page;
                } else {
                    view.getRecyclerView().postDelayed(new G.o_2(view, page, 1), 150L);
                }
            }
            view.pendingJumpPage = null;
        }
        PdfViewLoadTask loadTask = new PdfViewLoadTask(view, null);
        f3.s_2.i(view.viewScope, null, loadTask, 3);
        if (view.statusListener != null) {
            return K2.g_2.a;
        }
        return null;
    }
}
