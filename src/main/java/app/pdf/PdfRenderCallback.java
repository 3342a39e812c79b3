package app.pdf;

import com.mireno.pdfviewer.PdfRendererView;

public final class PdfRenderCallback implements W2.l_2 {
    public final int index;
    public final PdfRendererView view;

    public PdfRenderCallback(PdfRendererView pdfRendererView, int i) {
        this.index = i;
        this.view = pdfRendererView;
    }

    @Override // W2.l_2
    public final Object k(Object obj) {
        K2.g_2 unit = K2.g_2.a;
        PdfRendererView pdfRendererView = this.view;
        int i = this.index;
        int intValue = ((Integer) obj).intValue();
        switch (i) {
            case 0:
                pdfRendererView.updatePageNumber(intValue);
                return unit;
            default:
                PdfRendererCore pdfRendererCore = pdfRendererView.pdfRendererCore;
                if (pdfRendererCore == null) {
                    X2.g_2.g("pdfRendererCore");
                    throw null;
                }
                int width = pdfRendererView.getRecyclerView().getWidth();
                int height = pdfRendererView.getRecyclerView().getHeight();
                f3.Y_2 job = pdfRendererCore.renderJob;
                if (job != null) {
                    job.o(null);
                }
                pdfRendererCore.renderJob = f3.s_2.i(pdfRendererCore.scope, null, new RenderJob(pdfRendererCore, intValue, width, height, 0, null), 3);
                return unit;
        }
    }
}
