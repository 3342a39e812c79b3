package com.mireno.cbcrevision;

import android.view.View;

import t0.Y_2;

/**
 * action 0 is a row tap and 1 is the row's download icon. 2 is the web view download button, whose
 * data is a URL.
 */
public final class ItemClickListener implements View.OnClickListener {

    public final int action;
    public final Object owner;
    public final Object data;

    public ItemClickListener(FileListAdapter owner, Y_2 holder, int action) {
        this.action = action;
        this.owner = owner;
        this.data = holder;
    }

    public ItemClickListener(WebViewActivity activity) {
        this.action = 2;
        this.owner = activity;
        // The URL is built once from fileId. A later change to fileId does not reach this
        // listener.
        this.data = "https://drive.google.com/uc?id=" + activity.fileId + "&export=download";
    }

    @Override
    public void onClick(View view) {
        switch (action) {
            case 0: {
                FileListAdapter adapter = (FileListAdapter) owner;
                if (adapter.listener != null) {
                    int position = ((Y_2) data).b();
                    // A null listener or a position of -1 means nothing happens.
                    if (position != -1) {
                        adapter.listener.t(position);
                    }
                }
                return;
            }
            case 1: {
                Y_2 holder = (Y_2) data;
                int position = holder.b();
                if (position != -1) {
                    FileListAdapter adapter = (FileListAdapter) owner;
                    DriveItem item = (DriveItem) adapter.items.get(position);
                    // downloaded must be non-null. Items already marked 1 are not downloaded
                    // again.
                    if (item.downloaded.intValue() != 1) {
                        item.isPremium();
                        if (item.isPremium()) {
                            // Example: HasPaidFor "3" with 3 queued downloads leaves 0 remaining.
                            // Without an active subscription, the item is then opened rather than
                            // downloaded.
                            SubscriptionStatus subscription = MainActivity.subscriptionInfo;
                            // Without an active subscription or remaining downloads, open the item instead
                            if (subscription == null || (!subscription.isSubscriptionActive() && subscription.getRemainingDownloads() <= 0)) {
                                if (adapter.listener != null) {
                                    // Set before t() so the opening code sees mode 1.
                                    MainActivity.openMode = 1;
                                    adapter.listener.t(holder.b());
                                }
                                return;
                            }
                        }
                        String url = "https://drive.google.com/uc?id=" + item.driveCode + "&export=download";
                        try {
                            // Download failures are only logged, and no message reaches the user.
                            MainActivity.downloadFile(adapter.activity, url, item);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
                return;
            }
            default: {
                // Set before any check, so it is true even when the download is refused.
                WebViewActivity.downloadClicked = true;
                DriveItem item = MainActivity.viewedItem;
                WebViewActivity activity = (WebViewActivity) owner;
                // A null viewed item goes through the same subscription check as a premium one.
                if (item == null || item.isPremium()) {
                    SubscriptionStatus subscription = MainActivity.subscriptionInfo;
                    if (subscription == null || (!subscription.isSubscriptionActive() && subscription.getRemainingDownloads() <= 0)) {
                        WebViewActivity.downloadButton.setVisibility(View.GONE);
                        activity.loadingView.setVisibility(View.GONE);
                        activity.webView.loadUrl("https://portal.example/exams/?app-endpoint&App=" + MainActivity.appName);
                        activity.loadingView.setVisibility(View.GONE);
                        return;
                    }
                }
                try {
                    // After the first tap the text becomes "Please Wait", so repeat taps start
                    // nothing until it is reset. If downloadFile throws, the text stays
                    // "Download".
                    if (WebViewActivity.downloadButton.getText().equals("Download")) {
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
