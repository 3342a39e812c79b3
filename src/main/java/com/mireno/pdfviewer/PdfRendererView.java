package com.mireno.pdfviewer;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.TextView;

import app.pdf.PdfRendererCore;
import app.pdf.PdfViewAdapter;
import app.pdf.PdfViewSetup;

import java.io.File;
import java.io.IOException;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.ExecutorsKt;
import kotlinx.coroutines.Job;

/** Shows a PDF's pages in a pinch-zoom list, with the page number while scrolling. */
public final class PdfRendererView extends FrameLayout {
    public boolean isInitialized;
    /** The setup of the document shown, cancelled when another one is set up. */
    public Job viewJob;
    public PinchZoomRecyclerView recyclerView;
    public PdfRendererCore pdfRendererCore;
    public TextView pageNo;
    public Rect pageMargin = new Rect(0, 0, 0, 0);
    public boolean loadingEnabled = true;
    public PdfViewAdapter pdfViewAdapter;
    public boolean showDivider = true;
    public Drawable dividerDrawable;
    public boolean zoomEnabled = true;
    /** A page to jump to once the document is set up. */
    public Integer pendingJumpPage;
    /** Runs on the main thread, where the views are. */
    public final CoroutineScope viewScope;
    /** Set by a screen that follows the viewer's state; setup reports whether one is there. */
    public Object statusListener;

    public PdfRendererView(Context context, AttributeSet attrs) {
        super(context, attrs);
        viewScope = CoroutineScopeKt.CoroutineScope(ExecutorsKt.from(context.getMainExecutor()));
    }

    public PinchZoomRecyclerView getRecyclerView() {
        if (recyclerView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("recyclerView");
        }
        return recyclerView;
    }

    public void setRecyclerView(PinchZoomRecyclerView recyclerView) {
        this.recyclerView = recyclerView;
    }

    public int getTotalPageCount() {
        return pdfRendererCore == null ? 0 : pdfRendererCore.getPageCount();
    }

    /** The width a page is drawn at: the list's width (the screen's before layout) less the margins. */
    public int pageWidth() {
        int width = getRecyclerView().getWidth();
        if (width <= 0) {
            width = getResources().getDisplayMetrics().widthPixels;
        }
        return width - pageMargin.left - pageMargin.right;
    }

    /** Shows "page / total", page counted from 1. */
    public void updatePageNumber(int page) {
        pageNo.setText((page + 1) + " / " + getTotalPageCount());
    }

    /**
     * Opens the file and sets the view up for it. The setup starts at once, on the main thread, so
     * that it cancels the previous document's setup before this one takes its place.
     */
    public void initWithFile(File file) throws IOException {
        PdfRendererCore core = new PdfRendererCore(file);
        viewJob = BuildersKt.launch(viewScope, EmptyCoroutineContext.INSTANCE, CoroutineStart.UNDISPATCHED, new PdfViewSetup(this, core, file, null));
    }
}
