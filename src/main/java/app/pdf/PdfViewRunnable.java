package app.pdf;

import android.view.View;

import com.mireno.pdfviewer.PdfRendererView;

/** Kind 1, after the first layout, shows the first page's number; kind 0 hides it again. */
public final class PdfViewRunnable implements Runnable {
    public final PdfRendererView view;
    public final int kind;

    public PdfViewRunnable(PdfRendererView view, int kind) {
        this.view = view;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (kind == 1) {
            view.updatePageNumber(0);
            view.pageNo.setVisibility(View.VISIBLE);
        } else {
            view.pageNo.setVisibility(View.GONE);
        }
    }
}
