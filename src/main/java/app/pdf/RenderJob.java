package app.pdf;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

/**
 * Renders the pages that fill a viewport of width x height from page on, and the one before it,
 * into the core's cache ahead of need. kind is the merged lambda's id: 0, the only one.
 */
public final class RenderJob extends SuspendLambda implements Function2<Object, Object, Object> {
    public final PdfRendererCore core;
    public final int page;
    public final int width;
    public final int height;
    public final int kind;

    public RenderJob(PdfRendererCore core, int page, int width, int height, int kind, Continuation continuation) {
        super(2, continuation);
        this.core = core;
        this.page = page;
        this.width = width;
        this.height = height;
        this.kind = kind;
    }

    @Override // Function2
    public final Object invoke(Object scope, Object continuation) {
        return ((RenderJob) create((CoroutineScope) scope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        return new RenderJob(core, page, width, height, kind, continuation);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        ResultKt.throwOnFailure(result);
        if (width <= 0 || page < 0) {
            return Unit.INSTANCE;
        }
        int last = core.getPageCount() - 1;
        int filled = 0;
        for (int p = Math.max(0, page - 1); p <= last && (p <= page || filled < height); p++) {
            if (p >= page) {
                filled += core.pageHeight(p, width);
            }
            core.renderPage(p, width);
        }
        return Unit.INSTANCE;
    }
}
