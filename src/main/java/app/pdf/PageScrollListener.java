/*
 * Follows which page of a RecyclerView is in view. Each scroll step asks pageInView for the
 * position, shows the pageNo label, and calls pageChanged only when the position differs from
 * lastPage. When scrolling settles, render gets lastPage and the label hides 1.5 seconds later.
 */
package app.pdf;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Follows the page in view: shows the page number while scrolling, reports a changed page to
 * pageChanged and, when scrolling stops, asks render to render around it.
 */
public final class PageScrollListener extends RecyclerView.OnScrollListener {
    public final TextView pageNo;
    public final PdfPageCallback pageInView;
    public final PdfRenderCallback pageChanged;
    public final PdfRenderCallback render;
    /**
     * Starts at NO_POSITION, so the first real page always counts as a change, and going idle
     * before any page is seen renders nothing.
     */
    public int lastPage = RecyclerView.NO_POSITION;

    public PageScrollListener(TextView pageNo, PdfPageCallback pageInView, PdfRenderCallback pageChanged, PdfRenderCallback render) {
        this.pageNo = pageNo;
        this.pageInView = pageInView;
        this.pageChanged = pageChanged;
        this.render = render;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        int page = pageInView.invoke();
        if (page == RecyclerView.NO_POSITION) {
            return;
        }
        pageNo.setVisibility(View.VISIBLE);
        if (page != lastPage) {
            lastPage = page;
            pageChanged.invoke(page);
        }
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        if (newState == RecyclerView.SCROLL_STATE_IDLE && lastPage != RecyclerView.NO_POSITION) {
            render.invoke(lastPage);
            // Each idle state posts its own hide, so a label shown again within 1500 ms can still
            // be hidden by an earlier post.
            pageNo.postDelayed(() -> pageNo.setVisibility(View.GONE), 1500L);
        }
    }
}
