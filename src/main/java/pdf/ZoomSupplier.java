package pdf;

import com.mireno.pdfviewer.PinchZoomRecyclerView;

import java.util.function.Supplier;

/** Gives the view's current zoom scale; kind 1 is the only kind the view creates. */
public final class ZoomSupplier implements Supplier<Object> {
    public final PinchZoomRecyclerView view;
    public final int kind;

    public ZoomSupplier(PinchZoomRecyclerView view, int kind) {
        this.view = view;
        this.kind = kind;
    }

    @Override
    public Object get() {
        return view.getZoomScale();
    }
}
