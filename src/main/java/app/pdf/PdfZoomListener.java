package app.pdf;

import android.view.ViewParent;

import com.mireno.pdfviewer.PdfRendererView;

import zoom.OnZoomChangeListener;

/** While the pages are zoomed in, the views around the viewer do not take their touches. */
public final class PdfZoomListener implements OnZoomChangeListener {
    public final PdfRendererView view;

    public PdfZoomListener(PdfRendererView view) {
        this.view = view;
    }

    @Override
    public void onZoomChanged(boolean isZoomedIn, float scale) {
        ViewParent parent = view.getParent();
        if (parent != null) {
            parent.requestDisallowInterceptTouchEvent(isZoomedIn);
        }
    }
}
