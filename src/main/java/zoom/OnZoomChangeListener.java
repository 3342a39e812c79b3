package zoom;

/** Told when a pinch or a double tap changes the zoom. */
public interface OnZoomChangeListener {
    void onZoomChanged(boolean isZoomedIn, float scale);
}
