package app.pdf;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.mireno.pdfviewer.PdfRendererView;

import kotlin.jvm.functions.Function0;

/** Gives the position of the page in view, or RecyclerView.NO_POSITION; kind 0 is the only kind. */
public final class PdfPageCallback implements Function0<Integer> {
    public final PdfRendererView view;
    public final int kind;

    public PdfPageCallback(PdfRendererView view, int kind) {
        this.view = view;
        this.kind = kind;
    }

    @Override
    public Integer invoke() {
        RecyclerView.LayoutManager layoutManager = view.getRecyclerView().getLayoutManager();
        if (!(layoutManager instanceof LinearLayoutManager)) {
            return RecyclerView.NO_POSITION;
        }
        LinearLayoutManager linear = (LinearLayoutManager) layoutManager;
        // The page that fills the view wins; while two share it, the one shown most.
        int complete = linear.findFirstCompletelyVisibleItemPosition();
        return complete != RecyclerView.NO_POSITION ? complete : linear.findFirstVisibleItemPosition();
    }
}
