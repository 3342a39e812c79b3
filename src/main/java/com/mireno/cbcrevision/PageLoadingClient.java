/*
 * Shows WebViewActivity's loading view when a page starts loading and hides it when the page
 * finishes, using the two WebViewClient page callbacks.
 */
package com.mireno.cbcrevision;

import android.graphics.Bitmap;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/** WebViewActivity's client: the loading view shows while a page loads. */
public final class PageLoadingClient extends WebViewClient {
    public final WebViewActivity activity;

    public PageLoadingClient(WebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        activity.loadingView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        // GONE rather than INVISIBLE, so the hidden view takes up no layout space.
        activity.loadingView.setVisibility(View.GONE);
    }
}
