/*
 * Rebuilds a PDF view around a freshly opened renderer core, as the body of a coroutine. It clears
 * any earlier setup, inflates the page list layout, and wires up the adapter, divider, zoom and
 * scroll listeners. It then applies a pending page jump and launches the loading task on the
 * view's scope. The view object is the shared state. Its pdfRendererCore must be assigned before
 * the adapter is built, and isInitialized marks that the next setup must tear this one down first.
 */
package app.pdf;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.RecyclerView;

import com.mireno.cbcrevision.R;
import com.mireno.pdfviewer.PdfRendererView;
import com.mireno.pdfviewer.PinchZoomRecyclerView;

import java.io.File;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineStart;

/** The suspend lambda that sets a PdfRendererView up for a newly opened document, on its view scope. */
public final class PdfViewSetup extends SuspendLambda implements Function2<Object, Object, Object> {
    public final PdfRendererCore core;
    public final File file;
    public final PdfRendererView rendererView;

    @Override // Function2
    public final Object invoke(Object scope, Object continuation) {
        CoroutineScope coroutineScope = (CoroutineScope) scope;
        return ((PdfViewSetup) create(coroutineScope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    public PdfViewSetup(PdfRendererView pdfRendererView, PdfRendererCore pdfRendererCore, File file, Continuation continuation) {
        super(2, continuation);
        this.rendererView = pdfRendererView;
        this.core = pdfRendererCore;
        this.file = file;
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        return new PdfViewSetup(this.rendererView, this.core, this.file, continuation);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        // Rethrows if the coroutine was resumed with a failure, before any view is touched.
        ResultKt.throwOnFailure(result);
        PdfRendererView view = this.rendererView;
        // Tear down a previous setup before attaching the new core
        if (view.isInitialized) {
            view.viewJob.cancel(null);
            view.removeAllViews();
            if (view.recyclerView != null) {
                view.getRecyclerView().setAdapter(null);
            }
        }
        // This is assigned before the adapter is built below; the adapter construction reads it
        // back and would otherwise hit the uninitialized-property throw.
        view.pdfRendererCore = this.core;
        view.isInitialized = true;
        view.addView(LayoutInflater.from(view.getContext()).inflate(R.layout.pdf_rendererview, view, false));
        view.setRecyclerView(view.findViewById(R.id.recyclerView));
        view.pageNo = view.findViewById(R.id.pageNumber);
        Context context = view.getContext();
        PdfRendererCore pdfRendererCore = view.pdfRendererCore;
        if (pdfRendererCore == null) {
            Intrinsics.throwUninitializedPropertyAccessException("pdfRendererCore");
            throw null;
        }
        Rect pageMargin = view.pageMargin;
        boolean loadingEnabled = view.loadingEnabled;
        view.pdfViewAdapter = new PdfViewAdapter(context, pdfRendererCore, view, pageMargin, loadingEnabled);
        PinchZoomRecyclerView recyclerView = view.getRecyclerView();
        PdfViewAdapter pdfViewAdapter = view.pdfViewAdapter;
        if (pdfViewAdapter == null) {
            Intrinsics.throwUninitializedPropertyAccessException("pdfViewAdapter");
            throw null;
        }
        recyclerView.setAdapter(pdfViewAdapter);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        // The divider is added only when it is enabled. It uses the custom drawable if one is set
        // and the default otherwise.
        if (view.showDivider) {
            DividerItemDecoration divider = new DividerItemDecoration(recyclerView.getContext(), DividerItemDecoration.VERTICAL);
            Drawable dividerDrawable = view.dividerDrawable;
            if (dividerDrawable != null) {
                divider.setDrawable(dividerDrawable);
            }
            recyclerView.addItemDecoration(divider);
        }
        recyclerView.setZoomEnabled(view.zoomEnabled);
        RecyclerView pageRecyclerView = view.getRecyclerView();
        TextView pageNo = view.pageNo;
        if (pageNo == null) {
            Intrinsics.throwUninitializedPropertyAccessException("pageNo");
            throw null;
        }
        PdfPageCallback pageCallback = new PdfPageCallback(view, 0);
        PdfRenderCallback pageChangedCallback = new PdfRenderCallback(view, 0);
        PdfRenderCallback pageRenderCallback = new PdfRenderCallback(view, 1);
        // One scroll listener drives three callbacks against the page-number label: the page
        // callback, the page-number update (PdfRenderCallback 0) and the render restart
        // (PdfRenderCallback 1).
        pageRecyclerView.addOnScrollListener(new PageScrollListener(pageNo, pageCallback, pageChangedCallback, pageRenderCallback));
        // Two runnables are queued on the list: variant 0 after 500 ms and variant 1 with no
        // delay, so variant 1 runs first.
        view.getRecyclerView().postDelayed(new PdfViewRunnable(view, 0), 500L);
        view.getRecyclerView().setOnZoomChangeListener(new PdfZoomListener(view));
        view.getRecyclerView().post(new PdfViewRunnable(view, 1));
        Number pendingJumpPage = view.pendingJumpPage;
        if (pendingJumpPage != null) {
            int page = pendingJumpPage.intValue();
            // A jump is honoured only for an index from 0 to total-1. With 10 pages, page 3
            // scrolls after 150 ms, while 10 or -1 is dropped. In every case the pending value is
            // cleared below.
            if (page >= 0 && page < view.getTotalPageCount()) {
                if (view.recyclerView == null) {
                    view.pendingJumpPage = page;
                } else {
                    view.getRecyclerView().postDelayed(() -> view.getRecyclerView().scrollToPosition(page), 150L);
                }
            }
            view.pendingJumpPage = null;
        }
        // Loading runs as its own coroutine on the view's scope, so this body returns without
        // waiting for it.
        PdfViewLoadTask loadTask = new PdfViewLoadTask(view, null);
        BuildersKt.launch(view.viewScope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, loadTask);
        if (view.statusListener != null) {
            return Unit.INSTANCE;
        }
        return null;
    }
}
