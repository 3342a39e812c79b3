package com.mireno.cbcrevision;

import android.content.ActivityNotFoundException;
import android.content.Intent;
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
import androidx.appcompat.widget.Toolbar;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton;

public class WebViewActivity extends AppCompatActivity {
    public static boolean downloadClicked = false;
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

    public static void openWhatsApp(AppCompatActivity activity, String str) {
        Intent intent = new Intent("android.intent.action.VIEW");
        try {
            intent.setData(Uri.parse(str));
            if (intent.resolveActivity(activity.getPackageManager()) != null) {
                activity.startActivity(intent);
            } else {
                Toast.makeText(activity, "WhatsApp is not installed.", 0).show();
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
        String str = intent.getIntExtra("IsDownloaded", 0) == 1 ? "Downloaded" : "Download";
        if (checkSelfPermission("android.permission.WRITE_EXTERNAL_STORAGE") == -1) {
            requestPermissions(new String[]{"android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE"}, 1);
        }
        setContentView(2131427358);
        setSupportActionBar((Toolbar) findViewById(2131231290));
        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle("Brightpath-" + this.fileName);
        }
        this.adView = (AdView) findViewById(2131230823);
        this.loadingView = findViewById(R.id.loadingView);
        WebView webView = (WebView) findViewById(2131231289);
        this.webView = webView;
        webView.getSettings().setJavaScriptEnabled(true);
        this.webView.setWebViewClient(new PageLoadingClient(this));
        WebViewJsBridge webViewJsBridge = new WebViewJsBridge(this);
        this.webView.addJavascriptInterface(webViewJsBridge, "mireno");
        this.webView.setWebChromeClient(new JsChromeClient(webViewJsBridge));
        ExtendedFloatingActionButton extendedFloatingActionButton = (ExtendedFloatingActionButton) findViewById(2131230906);
        downloadButton = extendedFloatingActionButton;
        extendedFloatingActionButton.setOnClickListener(new ItemClickListener(this));
        downloadButton.setText(str);
        SubscriptionStatus subscriptionInfo = MainActivity.subscriptionInfo;
        if (subscriptionInfo != null && subscriptionInfo.isSubscriptionActive()) {
            this.adView.setVisibility(8);
        } else {
            MobileAds.initialize(this, new CallbackStub(1));
            AdRequest.Builder requestBuilder = new AdRequest.Builder();
            requestBuilder.setContentUrl("https://brightpath.example/exams");
            AdRequest f_2Var = requestBuilder.build();
            this.adView.loadAd(f_2Var);
        }
        Log.i("Bfes", "Now loading url Other: " + this.otherUrl + " DriveCode: " + this.driveCode);
        String str2 = this.otherUrl;
        if (str2 != null && !str2.isEmpty()) {
            Log.i("Bfes test--", this.otherUrl);
            this.webView.loadUrl(this.otherUrl);
            downloadButton.setVisibility(8);
            this.adView.setVisibility(8);
            return;
        }
        String str3 = this.htmlString;
        if (str3 != null && !str3.isEmpty()) {
            try {
                this.webView.loadDataWithBaseURL(null, MainActivity.wordHtml, "text/html", "UTF-8", null);
            } catch (Exception e) {
                finish();
            }
            downloadButton.setVisibility(8);
            MainActivity.wordHtml = "";
            return;
        }
        WebSettings settings = this.webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setSupportMultipleWindows(false);
        settings.setAllowContentAccess(false);
        StringBuilder sb = new StringBuilder("https://drive.google.com/file/d/");
        String str5 = this.driveCode;
        sb.append(str5);
        sb.append("/preview?embedded=true&rm=minimal&toolbar=0&navpanes=0");
        String sb2 = sb.toString();
        Log.i("Bfes", "Now loading newUrl " + sb2);
        this.webView.loadUrl(sb2);
    }

    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(2131558401, menu);
        return true;
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem menuItem) {
        int itemId = menuItem.getItemId();
        if (itemId == 2131230865) {
            openWhatsApp(this, "whatsapp://send?phone=+15555550100&text=" + this.appPackage + " " + getString(2131755078));
            return true;
        }
        if (itemId == 2131231140) {
            Intent intent = new Intent("android.intent.action.VIEW");
            intent.setData(Uri.parse("whatsapp://send?phone=&text=" + getString(2131755288)));
            if (intent.resolveActivity(getPackageManager()) != null) {
                startActivity(intent);
                return true;
            }
            Toast.makeText(this, "WhatsApp not installed", 1).show();
            return true;
        }
        if (itemId == 2131230841) {
            this.webView.loadUrl("file:///android_asset/01cbc.htm");
            return true;
        }
        if (itemId == 2131230991) {
            this.webView.loadUrl("file:///android_asset/01kcse.htm");
            return true;
        }
        if (itemId == 2131231275) {
            Uri parse = Uri.parse("market://details?id=" + this.appPackage);
            Intent intent2 = new Intent("android.intent.action.VIEW", parse);
            try {
                startActivity(intent2);
                return true;
            } catch (ActivityNotFoundException unused) {
                startActivity(new Intent("android.intent.action.VIEW", Uri.parse("https://play.google.com/store/apps/details?id=" + this.appPackage)));
                return true;
            }
        }
        if (itemId == 2131231141) {
            MainActivity.membershipFlag = 1;
            this.webView.loadUrl("https://brightpath.example/exams/?app-endpoint&App=" + MainActivity.appName);
            return true;
        }
        if (itemId != 2131231130) {
            return super.onOptionsItemSelected(menuItem);
        }
        this.webView.loadUrl("https://brightpath.example/privacy-policy-for-exams-android-app.html");
        return true;
    }
}
