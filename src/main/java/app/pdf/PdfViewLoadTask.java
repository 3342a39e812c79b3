/*
 * A coroutine body, written as a SuspendLambda, that renders up to FIRST_PAGES pages into the
 * core's cache at the view's current page width. It then tells the adapter those rows changed, so
 * their rebinds find the bitmaps already cached. invoke builds a fresh copy through create and
 * runs invokeSuspend once, which returns Unit without suspending.
 */
package app.pdf;

import com.mireno.pdfviewer.PdfRendererView;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

/** Opens the document's first pages: renders them ahead, then binds the rows that show them. */
public final class PdfViewLoadTask extends SuspendLambda implements Function2<Object, Object, Object> {
    /** How many pages are opened at once. */
    public static final int FIRST_PAGES = 2;

    public final PdfRendererView view;

    public PdfViewLoadTask(PdfRendererView view, Continuation continuation) {
        super(2, continuation);
        this.view = view;
    }

    @Override // Function2
    public final Object invoke(Object scope, Object continuation) {
        return ((PdfViewLoadTask) create((CoroutineScope) scope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        return new PdfViewLoadTask(view, continuation);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        ResultKt.throwOnFailure(result);
        int width = view.pageWidth();
        // A one-page document gives pages 1. With zero pages, both the loop and the range change
        // cover nothing.
        int pages = Math.min(FIRST_PAGES, view.getTotalPageCount());
        for (int page = 0; page < pages; page++) {
            view.pdfRendererCore.renderPage(page, width);
        }
        view.pdfViewAdapter.notifyItemRangeChanged(0, pages);
        return Unit.INSTANCE;
    }
}
