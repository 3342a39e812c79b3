package pdf;

import android.view.ScaleGestureDetector;

import com.mireno.pdfviewer.PinchZoomRecyclerView;

/** Pinch zoom: scales within minZoom..maxZoom about the pinch's focus. */
public final class ScaleListener extends ScaleGestureDetector.SimpleOnScaleGestureListener {
    public final PinchZoomRecyclerView view;

    public ScaleListener(PinchZoomRecyclerView view) {
        this.view = view;
    }

    @Override
    public boolean onScaleBegin(ScaleGestureDetector detector) {
        view.zoomStartScale = view.zoomScale;
        // Children and scrolling see no touches while a pinch runs.
        view.touchLocked = true;
        return view.zoomEnabled;
    }

    @Override
    public boolean onScale(ScaleGestureDetector detector) {
        float oldScale = view.zoomScale;
        float newScale = Math.max(view.minZoom, Math.min(view.maxZoom, oldScale * detector.getScaleFactor()));
        // The point under the focus stays under it: the translation grows with the scale.
        float focusX = detector.getFocusX();
        view.focusY = detector.getFocusY();
        view.translateX = focusX - (focusX - view.translateX) * (newScale / oldScale);
        view.translateY = view.focusY - (view.focusY - view.translateY) * (newScale / oldScale);
        view.zoomScale = newScale;
        view.clampTranslation();
        view.invalidate();
        if (view.zoomChangeListener != null) {
            view.zoomChangeListener.onZoomChanged(newScale > 1.0f, newScale);
        }
        return true;
    }

    @Override
    public void onScaleEnd(ScaleGestureDetector detector) {
        view.touchLocked = false;
    }
}
