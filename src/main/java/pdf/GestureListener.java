/*
 * Handles a double tap on a PinchZoomRecyclerView by animating its zoomScale and translation from
 * their current values to a target, then telling the view's zoom listener. If the view is zoomed
 * past minZoom, the target is minZoom with no pan. Otherwise the target is 2, capped at maxZoom.
 */
package pdf;

import android.animation.ValueAnimator;
import android.view.GestureDetector;
import android.view.MotionEvent;

import com.mireno.pdfviewer.PinchZoomRecyclerView;

/** A double tap zooms in to twice the size about the tap, and back out when zoomed. */
public final class GestureListener extends GestureDetector.SimpleOnGestureListener {
    public final PinchZoomRecyclerView view;

    public GestureListener(PinchZoomRecyclerView view) {
        this.view = view;
    }

    @Override
    public boolean onDoubleTap(MotionEvent e) {
        float startScale = view.zoomScale;
        // With minZoom 1 and maxZoom 3, a scale of 1 gives a target of 2 and a scale of 1.5 gives
        // 1. With maxZoom 1.5, a scale of 1 gives 1.5.
        float targetScale = startScale > view.minZoom ? view.minZoom : Math.min(view.maxZoom, 2.0f);
        float startX = view.translateX;
        float startY = view.translateY;
        // Zooming in keeps the tapped point in place; zooming out returns to the unpanned page.
        float targetX = targetScale > startScale ? e.getX() - (e.getX() - startX) * (targetScale / startScale) : 0f;
        float targetY = targetScale > startScale ? e.getY() - (e.getY() - startY) * (targetScale / startScale) : 0f;
        ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(view.zoomAnimationDuration);
        animator.addUpdateListener(animation -> {
            float fraction = (float) animation.getAnimatedValue();
            view.zoomScale = startScale + (targetScale - startScale) * fraction;
            view.translateX = startX + (targetX - startX) * fraction;
            view.translateY = startY + (targetY - startY) * fraction;
            // Clamping each frame keeps the in-between pans within the view's bounds too.
            view.clampTranslation();
            view.invalidate();
        });
        animator.start();
        // The listener gets the target scale at once, before the animation has run.
        if (view.zoomChangeListener != null) {
            view.zoomChangeListener.onZoomChanged(targetScale > 1.0f, targetScale);
        }
        return true;
    }
}
