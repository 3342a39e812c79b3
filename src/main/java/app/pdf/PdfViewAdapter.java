/*
 * Binds each page of the open document to a row. onCreateViewHolder inflates the row and applies
 * pageMargin. onBindViewHolder clears the image, tags the ImageView with its position and launches
 * a render on core's IO scope. The bitmap is posted back to the main thread and set only while the
 * tag still matches. The item count comes straight from core's page count.
 */
package app.pdf;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.mireno.cbcrevision.R;
import com.mireno.pdfviewer.PdfRendererView;

import kotlin.Unit;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

/** One row per page: the page's image inside the margins, a loading indicator while it renders. */
public final class PdfViewAdapter extends RecyclerView.Adapter<PdfViewAdapter.PageHolder> {
    public final Context context;
    public final PdfRendererCore core;
    public final PdfRendererView view;
    public final Rect pageMargin;
    public final boolean loadingEnabled;

    public PdfViewAdapter(Context context, PdfRendererCore core, PdfRendererView view, Rect pageMargin, boolean loadingEnabled) {
        this.context = context;
        this.core = core;
        this.view = view;
        this.pageMargin = pageMargin;
        this.loadingEnabled = loadingEnabled;
    }

    public static final class PageHolder extends RecyclerView.ViewHolder {
        public final ImageView pageView;
        public final View loading;

        public PageHolder(View itemView) {
            super(itemView);
            pageView = itemView.findViewById(R.id.pageView);
            loading = itemView.findViewById(R.id.pageLoading);
        }
    }

    @Override
    public int getItemCount() {
        return core.getPageCount();
    }

    @Override
    public PageHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View row = LayoutInflater.from(context).inflate(R.layout.pdf_page_item, parent, false);
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) row.getLayoutParams();
        // Every row carries the same four margins from pageMargin.
        params.setMargins(pageMargin.left, pageMargin.top, pageMargin.right, pageMargin.bottom);
        return new PageHolder(row);
    }

    @Override
    public void onBindViewHolder(PageHolder holder, int position) {
        // Read once, on the main thread at bind time, and captured, so the render uses this width
        // even if the view resizes meanwhile.
        int pageWidth = view.pageWidth();
        // Clearing the old bitmap stops a recycled row from showing its previous page while the
        // new one renders. The tag records which page this bind wants, for the check after
        // rendering.
        holder.pageView.setImageBitmap(null);
        holder.pageView.setTag(position);
        holder.loading.setVisibility(loadingEnabled ? View.VISIBLE : View.GONE);
        // renderPage is synchronized and may return a cached bitmap, so fast scrolling queues
        // renders that run one at a time. The lambda ignores its scope and continuation and
        // returns Unit without suspending.
        BuildersKt.launch(core.scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (scope, continuation) -> {
            Bitmap bitmap = core.renderPage(position, pageWidth);
            // The ImageView may only be changed on the main thread, hence post.
            holder.pageView.post(() -> {
                // A row rebound to another page meanwhile keeps that page's image.
                if (Integer.valueOf(position).equals(holder.pageView.getTag())) {
                    holder.pageView.setImageBitmap(bitmap);
                    holder.loading.setVisibility(View.GONE);
                }
            });
            return Unit.INSTANCE;
        });
    }
}
