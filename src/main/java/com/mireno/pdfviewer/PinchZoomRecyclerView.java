/*
 * Makes a vertical list zoomable by drawing its own content and its children through a canvas that
 * is translated by translateX/translateY and then scaled by zoomScale. Each touch goes first to a
 * GestureDetector and a ScaleGestureDetector whose listeners are given this view. Unless
 * touchLocked is set, the touch then goes to normal RecyclerView handling plus a one-finger
 * horizontal pan that moves translateX while zoomed past 1.0. The pan is clamped so the scaled
 * content never shows a gap at the view edges. Fling and the scroll-bar metrics are adjusted to
 * zoomScale, and the installed ZoomableLinearLayoutManager divides vertical scroll distances by
 * its supplied zoom value.
 */
package com.mireno.pdfviewer;

import zoom.OnZoomChangeListener;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import pdf.GestureListener;
import pdf.ScaleListener;
import pdf.ZoomSupplier;

import java.util.ArrayList;

/**
 * RecyclerView that supports pinch-to-zoom and horizontal panning while zoomed.
 */
public final class PinchZoomRecyclerView extends RecyclerView {
    // ─── Widget state ──────────────────────────────────────────────────────────

    public final ScaleGestureDetector scaleDetector;
    public final GestureDetector gestureDetector;

    /**
     * The shared zoom factor, read by drawing, fling, the scroll-bar metrics and panning. 1.0
     * means unzoomed, and panning and the touch-consume rule apply only above 1.0.
     */
    public float zoomScale = 1.0f;
    /**
     * Canvas offsets in screen pixels, applied before scaling. clampTranslation keeps each one in
     * [-(size*zoom - size), 0], so they are always zero or negative after a clamp.
     */
    public float translateX;
    public float translateY;

    public float focusY = 0f;
    /**
     * X of the active pointer at the last pan step; each move adds the difference from this value
     * to translateX.
     */
    public float lastTouchX = 0f;
    public int activePointerId = MotionEvent.INVALID_POINTER_ID;
    public int pointerCount;

    public float zoomStartScale = 0f;

    public boolean zoomEnabled = true;

    public final float maxZoom = 3.0f;

    public final long zoomAnimationDuration = 300L;

    public float minZoom = 1.0f;

    public static final int DEFAULT_OFFSET;

    /**
     * When true, this view intercepts every touch and skips RecyclerView's own scrolling, so
     * events reach only the two detectors.
     */
    public boolean touchLocked;

    public OnZoomChangeListener zoomChangeListener;

    public PinchZoomRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs, 0);

        // Both listeners receive this view, so the public fields above are the state they share
        // with it.
        scaleDetector = new ScaleGestureDetector(context, new ScaleListener(this));
        gestureDetector = new GestureDetector(context, new GestureListener(this));

        // A ViewGroup skips onDraw by default, so this flag must be cleared for the zoom transform
        // in onDraw to run.
        super.setWillNotDraw(false);
        // The layout divides each scroll dy by the supplied zoom, so a drag moves the scaled
        // content at finger speed.
        super.setLayoutManager(new ZoomableLinearLayoutManager(
                context,
                new ZoomSupplier(this, 1)
        ));
    }

    /** Exposes the protected awakenScrollBars() to other classes. */
    public static final void showScrollBars(PinchZoomRecyclerView view) {
        view.awakenScrollBars();
    }

    public final float getZoomScale() {
        return zoomScale;
    }

    @Override
    public final void onDraw(Canvas canvas) {
        float transX = translateX;
        float transY = translateY;
        // The canvas is translated before it is scaled, so the offset stays in screen pixels and
        // is not multiplied by zoom. restoreToCount sits in finally so the canvas is restored even
        // if drawing throws.
        int saveCount = canvas.save();
        canvas.translate(transX, transY);

        try {
            float scale = zoomScale;
            canvas.scale(scale, scale);
            super.onDraw(canvas);
        } finally {
            canvas.restoreToCount(saveCount);
        }
    }

    @Override
    public final void dispatchDraw(Canvas canvas) {
        // The same transform is applied to the children, which is what makes the item views appear
        // zoomed; onDraw above covers only the list's own drawing, such as item decorations.
        float transX = translateX;
        float transY = translateY;
        int saveCount = canvas.save();
        canvas.translate(transX, transY);

        try {
            float scale = zoomScale;
            canvas.scale(scale, scale);
            super.dispatchDraw(canvas);
        } finally {
            canvas.restoreToCount(saveCount);
        }
    }

    @Override
    public final boolean onInterceptTouchEvent(MotionEvent ev) {
        // Returning true while locked sends the whole gesture to this view's onTouchEvent, so
        // children receive nothing.
        if (touchLocked) return true;
        return super.onInterceptTouchEvent(ev);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public final boolean onTouchEvent(MotionEvent ev) {
        if (!zoomEnabled) {
            return super.onTouchEvent(ev);
        }

        // The detectors see every event, locked or not, so a pinch is still tracked while normal
        // scrolling is blocked.
        gestureDetector.onTouchEvent(ev);

        scaleDetector.onTouchEvent(ev);

        // If touch is not locked, handle regular scrolling and panning
        if (!touchLocked) {
            boolean handled = super.onTouchEvent(ev);

            switch (ev.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    lastTouchX = ev.getX();
                    // The first finger down becomes the pan anchor.
                    activePointerId = ev.getPointerId(0);
                    break;
                case MotionEvent.ACTION_MOVE: {
                    // Panning runs only when zoom is above 1.0 and no pinch is in progress.
                    // Example: lastTouchX 200 and currentX 260 add 60 to translateX, which is then
                    // clamped to at most 0.
                    if (!scaleDetector.isInProgress() && zoomScale > 1.0f) {
                        int pointerIndex = ev.findPointerIndex(activePointerId);
                        // -1 means the active pointer is absent from this event, so that move is
                        // skipped.
                        if (pointerIndex != -1) {
                            float currentX = ev.getX(pointerIndex);
                            float dx = currentX - lastTouchX;

                            translateX += dx;

                            clampTranslation();
                            
                            invalidate();

                            lastTouchX = currentX;
                        }
                    }
                    break;
                }
                case MotionEvent.ACTION_POINTER_UP: {
                    int pointerIndex = ev.getActionIndex();
                    int pointerId = ev.getPointerId(pointerIndex);
                    if (pointerId == activePointerId) {
                        // Select a new active pointer
                        int newPointerIndex = pointerIndex == 0 ? 1 : 0;
                        lastTouchX = ev.getX(newPointerIndex);
                        activePointerId = ev.getPointerId(newPointerIndex);
                    }
                    break;
                }
                case MotionEvent.ACTION_CANCEL:
                    activePointerId = MotionEvent.INVALID_POINTER_ID;
                    break;
            }

            // While zoomed, the event counts as consumed even when RecyclerView did not use it, so
            // the pan keeps receiving the rest of the gesture.
            return handled || zoomScale > 1.0f;
        }

        return true;
    }

    @Override
    public final boolean fling(int velocityX, int velocityY) {
        if (zoomScale > 1.0f) {
            // Horizontal velocity is dropped when zoomed, because horizontal movement is done
            // through translateX and not by scrolling.
            return super.fling(0, velocityY);
        }
        return super.fling(velocityX, velocityY);
    }

    @Override
    public final boolean canScrollVertically(int direction) {
        return zoomScale > 1.0f && super.canScrollVertically(direction);
    }

    @Override
    public final int computeVerticalScrollOffset() {
        RecyclerView.LayoutManager layoutManager = getLayoutManager();
        LinearLayoutManager linearLayoutManager = layoutManager instanceof LinearLayoutManager 
                ? (LinearLayoutManager) layoutManager : null;
                
        if (linearLayoutManager == null) {
            return 0;
        }

        int firstVisiblePosition = linearLayoutManager.findFirstVisibleItemPosition();
        View firstChild = linearLayoutManager.findViewByPosition(firstVisiblePosition);

        if (firstChild == null) {
            return 0;
        }

        // The negated decorated top is how far the first child has scrolled above the top edge.
        int firstChildTop = -linearLayoutManager.getDecoratedTop(firstChild);
        
        Integer childHeight = firstChild.getHeight();
        if (childHeight <= 0) {
            childHeight = null;
        }
        // The view height is used when the child's height is zero or less. Example: position 2,
        // height 1000 and top -300 give 2*1000+300 = 2300, which at zoom 1.5 becomes 3450.
        int estimatedItemHeight = childHeight != null ? childHeight : getHeight();
        
        int scrollOffset = (firstVisiblePosition * estimatedItemHeight) + firstChildTop;
        
        return (int) (scrollOffset * zoomScale);
    }

    @Override
    public final int computeVerticalScrollRange() {
        RecyclerView.LayoutManager layoutManager = getLayoutManager();
        LinearLayoutManager linearLayoutManager = layoutManager instanceof LinearLayoutManager
                ? (LinearLayoutManager) layoutManager : null;
                
        if (linearLayoutManager == null) {
            return getHeight();
        }

        RecyclerView.Adapter adapter = getAdapter();
        if (adapter == null) {
            return getHeight();
        }
        int itemCount = adapter.getItemCount();

        int childCount = linearLayoutManager.getChildCount();
        ArrayList<Integer> heights = new ArrayList<>();

        for (int index = 0; index < childCount; index++) {
            View child = linearLayoutManager.getChildAt(index);
            Integer height = child != null ? child.getHeight() : null;
            if (height != null) {
                heights.add(height);
            }
        }

        double sum = 0.0;
        int count = 0;
        for (int height : heights) {
            sum += height;
            count++;
            if (count < 0) {
                throw new ArithmeticException("Count overflow has happened.");
            }
        }
        // The average is NaN when no children are laid out; the test below treats NaN and zero
        // alike and falls back to the view height.
        double avg = count == 0 ? Double.NaN : sum / count;

        Double avgChildHeight = avg;
        if (!(avg > 0.0)) {
            avgChildHeight = null;
        }

        // Example: visible heights 800 and 1000 average 900; with 10 items the range is 9000,
        // which at zoom 2.0 becomes 18000.
        double estimatedHeight = (avgChildHeight != null
                ? avgChildHeight
                : getHeight()) * itemCount;
                
        return (int) (estimatedHeight * zoomScale);
    }

    /** Keeps the zoomed content edges within the view bounds. */
    public final void clampTranslation() {
        // The scaled content is width*zoom wide, so the overflow is how far it may slide left.
        // Example: width 1000 at zoom 2 allows translateX in [-1000, 0]; at zoom 1 or below it is
        // forced to 0.
        float maxTranslateX = Math.max(0f, getWidth() * zoomScale - getWidth());
        translateX = Math.min(Math.max(translateX, -maxTranslateX), 0f);

        float maxTranslateY = Math.max(0f, getHeight() * zoomScale - getHeight());
        translateY = Math.min(Math.max(translateY, -maxTranslateY), 0f);
    }

    public final void setOnZoomChangeListener(OnZoomChangeListener listener) {
        this.zoomChangeListener = listener;
    }

    public final void setZoomEnabled(boolean enabled) {
        this.zoomEnabled = enabled;
    }

    static {
        DEFAULT_OFFSET = 0;
    }
}
