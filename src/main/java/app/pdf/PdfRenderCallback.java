/*
 * Adapts a page-position callback to the PDF view. Each call receives an Integer page and does one
 * of two things: index 0 updates the shown page number, and any other index restarts rendering
 * around that page. Every call returns Unit.
 */
package app.pdf;

import com.mireno.pdfviewer.PdfRendererView;

import kotlin.Unit;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Job;

/** Index 0 shows a changed page's number; index 1 renders the pages around it. */
public final class PdfRenderCallback implements Function1 {
    public final int index;
    public final PdfRendererView view;

    public PdfRenderCallback(PdfRendererView view, int index) {
        this.index = index;
        this.view = view;
    }

    @Override // Function1
    public final Object invoke(Object position) {
        Unit unit = Unit.INSTANCE;
        PdfRendererView pdfRendererView = this.view;
        int index = this.index;
        // The argument must be an Integer; any other type fails here with a ClassCastException.
        int page = ((Integer) position).intValue();
        switch (index) {
            case 0:
                pdfRendererView.updatePageNumber(page);
                return unit;
            default:
                PdfRendererCore pdfRendererCore = pdfRendererView.pdfRendererCore;
                if (pdfRendererCore == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("pdfRendererCore");
                    throw null;
                }
                int width = pdfRendererView.getRecyclerView().getWidth();
                int height = pdfRendererView.getRecyclerView().getHeight();
                // The tracked job is cancelled before the new one is launched, so only one render
                // is tracked at a time. During fast scrolling, earlier renders are asked to stop
                // instead of piling up. The viewport width and height read above are passed to the
                // new job.
                Job job = pdfRendererCore.renderJob;
                if (job != null) {
                    job.cancel(null);
                }
                pdfRendererCore.renderJob = BuildersKt.launch(pdfRendererCore.scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new RenderJob(pdfRendererCore, page, width, height, 0, null));
                return unit;
        }
    }
}
