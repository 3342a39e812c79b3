/*
 * Click handler with three actions: 0 reports a row click to the adapter's listener, 1 handles a
 * row's download icon, and 2 handles WebViewActivity's download button. Actions 1 and 2 share one
 * gate: a premium item needs an active subscription or remaining downloads, otherwise the click is
 * redirected. A permitted click calls MainActivity.downloadFile with a uc?id=…&export=download URL
 * built from the item's driveCode.
 */
package com.mireno.cbcrevision;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public final class ItemClickListener implements View.OnClickListener {

    /**
     * 0 and 1 come from the adapter constructor; the WebViewActivity constructor always sets 2.
     */
    public final int action;
    public final Object owner;
    /**
     * A ViewHolder for actions 0 and 1, and the prebuilt download URL String for action 2.
     */
    public final Object data;

    public ItemClickListener(FileListAdapter owner, RecyclerView.ViewHolder holder, int action) {
        this.action = action;
        this.owner = owner;
        this.data = holder;
    }

    public ItemClickListener(WebViewActivity activity) {
        this.action = 2;
        this.owner = activity;
        // The URL is built once from driveCode. A later change to driveCode does not reach this
        // listener.
        this.data = MainActivity.driveBaseUrl + "uc?id=" + activity.driveCode + "&export=download";
    }

    @Override
    public void onClick(View view) {
        switch (action) {
            case 0: {
                FileListAdapter adapter = (FileListAdapter) owner;
                if (adapter.listener != null) {
                    int position = ((RecyclerView.ViewHolder) data).getBindingAdapterPosition();
                    // -1 is RecyclerView.NO_POSITION, returned when the holder is not currently
                    // bound to a position.
                    if (position != -1) {
                        adapter.listener.onItemClick(position);
                    }
                }
                return;
            }
            case 1: {
                RecyclerView.ViewHolder holder = (RecyclerView.ViewHolder) data;
                int position = holder.getBindingAdapterPosition();
                if (position != -1) {
                    FileListAdapter adapter = (FileListAdapter) owner;
                    DriveItem item = (DriveItem) adapter.items.get(position);
                    // Items whose downloaded value is 1 ignore the icon click.
                    if (item.downloaded.intValue() != 1) {
                        if (item.isPremium()) {
                            // Example: an inactive subscription with HasPaidFor 3 and one queued
                            // download gives 2 remaining, so the download goes ahead; with an
                            // active subscription the count is not checked at all.
                            SubscriptionStatus subscription = MainActivity.subscriptionInfo;
                            // Without an active subscription or remaining downloads, open the item instead
                            if (subscription == null || (!subscription.isSubscriptionActive() && subscription.getRemainingDownloads() <= 0)) {
                                if (adapter.listener != null) {
                                    // Set before onItemClick() so the opening code sees mode 1.
                                    MainActivity.openMode = 1;
                                    adapter.listener.onItemClick(holder.getBindingAdapterPosition());
                                }
                                return;
                            }
                        }
                        // Example: driveCode abc gives driveBaseUrl followed by
                        // uc?id=abc&export=download.
                        String url = MainActivity.driveBaseUrl + "uc?id=" + item.driveCode + "&export=download";
                        try {
                            // downloadFile tells the user of a failed download itself; only a
                            // throw before it starts is logged here.
                            MainActivity.downloadFile(adapter.activity, url, item);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
                return;
            }
            default: {
                // Set before any check, so it is true even when the click ends up on the
                // subscription page.
                WebViewActivity.downloadClicked = true;
                DriveItem item = MainActivity.viewedItem;
                WebViewActivity activity = (WebViewActivity) owner;
                // A null viewedItem is treated like a premium one and goes through the
                // subscription check.
                if (item == null || item.isPremium()) {
                    SubscriptionStatus subscription = MainActivity.subscriptionInfo;
                    if (subscription == null || (!subscription.isSubscriptionActive() && subscription.getRemainingDownloads() <= 0)) {
                        // The button and loading view are hidden, and the web view loads the
                        // subscription page for this app's name instead of downloading.
                        WebViewActivity.downloadButton.setVisibility(View.GONE);
                        activity.loadingView.setVisibility(View.GONE);
                        activity.webView.loadUrl("https://portal.example/exams/?app-endpoint&App=" + MainActivity.appName);
                        activity.loadingView.setVisibility(View.GONE);
                        return;
                    }
                }
                try {
                    // The button text acts as a guard: after the first click it reads Please Wait,
                    // so repeat clicks do nothing until it reads Download again.
                    if (WebViewActivity.downloadButton.getText().equals("Download")) {
                        // data is the URL fixed at construction; the text changes only after
                        // downloadFile returns, and an exception skips both steps and is dropped.
                        MainActivity.downloadFile(activity, (String) data, MainActivity.viewedItem);
                        WebViewActivity.downloadButton.setText("Please Wait");
                    }
                } catch (Exception ignored) {
                }
                return;
            }
        }
    }
}
