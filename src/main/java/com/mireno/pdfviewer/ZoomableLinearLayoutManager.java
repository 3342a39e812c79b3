package com.mireno.pdfviewer;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import pdf.ZoomSupplier;

/**
 * Vertical LinearLayoutManager that divides scroll distances by the current zoom level.
 */
public final class ZoomableLinearLayoutManager extends LinearLayoutManager {
    public final ZoomSupplier zoomSupplier;

    public ZoomableLinearLayoutManager(Context context, ZoomSupplier zoomSupplier) {
        super(context, RecyclerView.VERTICAL, false);
        this.zoomSupplier = zoomSupplier;
    }

    @Override
    public final int scrollVerticallyBy(int dy, RecyclerView.Recycler recycler, RecyclerView.State state) {
        float zoom = ((Number) zoomSupplier.get()).floatValue();
        // At zoom 2, a dy of 100 scrolls 50 layout pixels, which look like 100 on screen. A dy
        // smaller in magnitude than the zoom truncates to 0.
        int adjustedDy = (int) (dy / zoom);
        int consumed = super.scrollVerticallyBy(adjustedDy, recycler, state);
        // The distance taken goes back in screen pixels, so RecyclerView sees no leftover scroll
        // and a fling runs on until the list ends.
        return consumed == adjustedDy ? dy : (int) (consumed * zoom);
    }
}
