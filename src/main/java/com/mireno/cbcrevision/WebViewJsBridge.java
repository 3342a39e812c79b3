package com.mireno.cbcrevision;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;
import android.webkit.JavascriptInterface;

import java.util.HashMap;
import java.util.Map;

/**
 * JavaScript-to-native bridge for the WebView of WebViewActivity.
 */
public final class WebViewJsBridge {

    public final WebViewActivity activity;

    public WebViewJsBridge(WebViewActivity activity) {
        this.activity = activity;
    }

    @JavascriptInterface
    public void getForm(String formDataJson) {
        boolean statusMatch = false;

        // Empty payload: skip parsing, but still persist the current values
        if (!formDataJson.isEmpty()) {
            B2.r_2 customer = (B2.r_2) new B2.m_2().b(formDataJson, new I2.a_2<>(B2.r_2.class));

            // ── Phone number (UserPhone / log key variant) ───────────────
            boolean hasLog = customer.X.containsKey("UserPhone");
            if (hasLog && !(customer.c("UserPhone") instanceof B2.q_2)) {
                MainActivity.userPhone = customer.c("UserPhone").a();
            } else if (customer.X.containsKey("log")
                    && !(customer.c("log") instanceof B2.q_2)) {
                MainActivity.userPhone = customer.c("log").a();
            }

            // ── Display name ─────────────────────────────────────────────
            if (customer.X.containsKey("Name")
                    && !(customer.c("Name") instanceof B2.q_2)) {
                MainActivity.userName = customer.c("Name").a();
            }

            // ── Password ─────────────────────────────────────────────────
            if (customer.X.containsKey("Password")
                    && !(customer.c("Password") instanceof B2.q_2)) {
                MainActivity.password = customer.c("Password").a();
            }
            if (customer.X.containsKey("pwd")
                    && !(customer.c("pwd") instanceof B2.q_2)) {
                MainActivity.password = customer.c("pwd").a();
            }

            // ── Subscription flag ─────────────────────────────────────────
            if (customer.X.containsKey("SubscriptionStatus")
                    && !(customer.c("SubscriptionStatus") instanceof B2.q_2)) {
                statusMatch = customer.c("SubscriptionStatus").a().contains("true");
            }
        }

        // Always persist whatever was gathered (even partial data)
        SharedPreferences sharedPref = activity.getSharedPreferences("myPrefs", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPref.edit();
        editor.putString("UserPhone", MainActivity.userPhone);
        editor.putString("Password", MainActivity.password);
        editor.putString("UserName", MainActivity.userName);
        editor.apply();

        if (statusMatch) {
            activity.finish();
        }
    }

    @JavascriptInterface
    public void getLoggedIn(String subscriptionData) {
        String data = subscriptionData.toLowerCase();
        if (data.isEmpty()) return;

        if (data.contains("until") || data.contains("ended")) {
            MainActivity.saveSubscriptionInfo(subscriptionData);
            activity.finish();
        }
    }

    @JavascriptInterface
    public String getPhoneAndPassword() {
        Map<String, Object> data = new HashMap<>();
        data.put("UserPhone", MainActivity.userPhone);
        data.put("Password", MainActivity.password);
        data.put("UserName", MainActivity.userName);

        return new B2.m_2().d(data);
    }

    @JavascriptInterface
    public void logToConsole(String message) {
        Log.i("Bfes, WebView ", message);
    }
}
