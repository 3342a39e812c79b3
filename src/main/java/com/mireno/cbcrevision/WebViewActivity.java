/*
 * Shows one document or page in a web view, with a JavaScript bridge registered as "mireno".
 * Intent extras choose the source in order: an OtherUrl is loaded directly; otherwise a present
 * HtmlString shows the HTML held in MainActivity.wordHtml; otherwise the Drive preview for
 * DriveCode is embedded. Banner ads load unless MainActivity reports an active subscription. The
 * options menu opens share, contact, store, membership and policy pages, or bundled asset pages in
 * the same view.
 */
package com.mireno.cbcrevision;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton;

public class WebViewActivity extends AppCompatActivity {
    public static boolean downloadClicked = false;
    /**
     * This field is static, so it holds the button of the most recently created instance and
     * outlives that activity.
     */
    public static ExtendedFloatingActionButton downloadButton;
    public String appPackage;
    public AdView adView;
    public String driveCode;
    public String fileName;
    public String htmlString;
    /** Shown while a page loads. */
    public View loadingView;
    public String otherUrl;
    public WebView webView;

    /**
     * Checks for a handler before starting the intent, so a missing app gives a short toast
     * instead of an exception. A failed start is ignored.
     */
    public static void openWhatsApp(AppCompatActivity activity, String url) {
        Intent intent = new Intent("android.intent.action.VIEW");
        try {
            intent.setData(Uri.parse(url));
            if (intent.resolveActivity(activity.getPackageManager()) != null) {
                activity.startActivity(intent);
            } else {
                Toast.makeText(activity, "WhatsApp is not installed.", Toast.LENGTH_SHORT).show();
            }
        } catch (ActivityNotFoundException unused) {
        }
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        this.appPackage = getPackageName();
        Intent intent = getIntent();
        this.driveCode = intent.getStringExtra("DriveCode");
        this.fileName = intent.getStringExtra("FileName");
        this.otherUrl = intent.getStringExtra("OtherUrl");
        this.htmlString = intent.getStringExtra("HtmlString");
        intent.getStringExtra("LocalUri");
        // A missing IsDownloaded extra defaults to 0, so only an explicit 1 shows "Downloaded".
        String buttonText = intent.getIntExtra("IsDownloaded", 0) == 1 ? "Downloaded" : "Download";
        // Permission is requested only while it is denied, and the layout is built without waiting
        // for the answer.
        if (checkSelfPermission("android.permission.WRITE_EXTERNAL_STORAGE") == PackageManager.PERMISSION_DENIED) {
            requestPermissions(new String[]{"android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE"}, 1);
        }
        setContentView(R.layout.activity_web_view);
        setSupportActionBar(findViewById(R.id.toolbar));
        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle("Brightpath-" + this.fileName);
        }
        this.adView = findViewById(R.id.adView);
        this.loadingView = findViewById(R.id.loadingView);
        WebView webView = findViewById(R.id.webView);
        this.webView = webView;
        webView.getSettings().setJavaScriptEnabled(true);
        // The same bridge object backs both the interface exposed to the page and the chrome
        // client.
        this.webView.setWebViewClient(new PageLoadingClient(this));
        WebViewJsBridge webViewJsBridge = new WebViewJsBridge(this);
        this.webView.addJavascriptInterface(webViewJsBridge, "mireno");
        this.webView.setWebChromeClient(new JsChromeClient(webViewJsBridge));
        ExtendedFloatingActionButton extendedFloatingActionButton = findViewById(R.id.fab);
        downloadButton = extendedFloatingActionButton;
        extendedFloatingActionButton.setOnClickListener(new ItemClickListener(this));
        downloadButton.setText(buttonText);
        SubscriptionStatus subscriptionInfo = MainActivity.subscriptionInfo;
        // Ads are hidden only for an active subscription. A null subscription status counts as not
        // subscribed, so ads load.
        if (subscriptionInfo != null && subscriptionInfo.isSubscriptionActive()) {
            this.adView.setVisibility(View.GONE);
        } else {
            MobileAds.initialize(this, new CallbackStub(1));
            AdRequest.Builder requestBuilder = new AdRequest.Builder();
            requestBuilder.setContentUrl("https://brightpath.example/exams");
            AdRequest adRequest = requestBuilder.build();
            this.adView.loadAd(adRequest);
        }
        Log.i("Bfes", "Now loading url Other: " + this.otherUrl + " DriveCode: " + this.driveCode);
        // A direct URL hides both the download button and the ad, and the method returns before
        // the Drive settings below are applied.
        if (this.otherUrl != null && !this.otherUrl.isEmpty()) {
            Log.i("Bfes test--", this.otherUrl);
            this.webView.loadUrl(this.otherUrl);
            downloadButton.setVisibility(View.GONE);
            this.adView.setVisibility(View.GONE);
            return;
        }
        // The extra only acts as a switch; the page body comes from MainActivity.wordHtml. That
        // field is cleared after loading starts, so a later open does not reuse it. An exception
        // from the load call finishes the activity, but the hiding and clearing below still run.
        if (this.htmlString != null && !this.htmlString.isEmpty()) {
            try {
                this.webView.loadDataWithBaseURL(null, MainActivity.wordHtml, "text/html", "UTF-8", null);
            } catch (Exception e) {
                finish();
            }
            downloadButton.setVisibility(View.GONE);
            MainActivity.wordHtml = "";
            return;
        }
        // For the Drive preview, multiple windows and content access are turned off. The query
        // asks for an embedded, minimal view with the toolbar and navigation panes hidden.
        WebSettings settings = this.webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setSupportMultipleWindows(false);
        settings.setAllowContentAccess(false);
        StringBuilder previewUrl = new StringBuilder("https://drive.google.com/file/d/");
        previewUrl.append(this.driveCode);
        previewUrl.append("/preview?embedded=true&rm=minimal&toolbar=0&navpanes=0");
        String url = previewUrl.toString();
        Log.i("Bfes", "Now loading newUrl " + url);
        this.webView.loadUrl(url);
    }

    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.web_menu, menu);
        return true;
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem menuItem) {
        int itemId = menuItem.getItemId();
        if (itemId == R.id.share_app) {
            // The message carries the package name followed by the share text.
            openWhatsApp(this, "whatsapp://send?phone=+15555550100&text=" + this.appPackage + " " + getString(R.string.share_text));
            return true;
        }
        if (itemId == R.id.contact_us) {
            Intent intent = new Intent("android.intent.action.VIEW");
            intent.setData(Uri.parse("whatsapp://send?phone=&text=" + getString(R.string.contact_text)));
            if (intent.resolveActivity(getPackageManager()) != null) {
                startActivity(intent);
                return true;
            }
            Toast.makeText(this, "WhatsApp not installed", Toast.LENGTH_LONG).show();
            return true;
        }
        if (itemId == R.id.cbc) {
            // Bundled asset pages load inside the same view and replace the current document.
            this.webView.loadUrl("file:///android_asset/01cbc.htm");
            return true;
        }
        if (itemId == R.id.kcse) {
            this.webView.loadUrl("file:///android_asset/01kcse.htm");
            return true;
        }
        if (itemId == R.id.rate_app) {
            // The store app's scheme is tried first; if no app handles it, the same listing opens
            // by its web address.
            Uri storePage = Uri.parse("market://details?id=" + this.appPackage);
            Intent storeIntent = new Intent("android.intent.action.VIEW", storePage);
            try {
                startActivity(storeIntent);
                return true;
            } catch (ActivityNotFoundException unused) {
                startActivity(new Intent("android.intent.action.VIEW", Uri.parse("https://play.google.com/store/apps/details?id=" + this.appPackage)));
                return true;
            }
        }
        if (itemId == R.id.membership) {
            // The flag is set before the membership page loads, and the page address carries
            // MainActivity.appName.
            MainActivity.membershipFlag = 1;
            this.webView.loadUrl("https://brightpath.example/exams/?app-endpoint&App=" + MainActivity.appName);
            return true;
        }
        // Any item not matched above goes to the superclass, so only the privacy policy item is
        // left to handle here.
        if (itemId != R.id.privacy_policy) {
            return super.onOptionsItemSelected(menuItem);
        }
        this.webView.loadUrl("https://brightpath.example/privacy-policy-for-exams-android-app.html");
        return true;
    }
}
