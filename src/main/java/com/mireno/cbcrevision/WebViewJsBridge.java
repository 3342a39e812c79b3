/*
 * Receives calls from JavaScript in the WebView and shares state with MainActivity through its
 * static userPhone, password and userName fields. getForm parses a JSON form payload into those
 * fields, saves them to the "myPrefs" preferences and may close the activity. getLoggedIn closes
 * it when the subscription text looks final. getPhoneAndPassword reads the same fields back as
 * JSON, so it returns whatever getForm or other code last set.
 */
package com.mireno.cbcrevision;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;
import android.webkit.JavascriptInterface;

import com.google.gson.Gson;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import java.util.HashMap;
import java.util.Map;

/**
 * JavaScript-to-native bridge for the WebView of WebViewActivity.
 */
public final class WebViewJsBridge {

    /**
     * Host activity, used for its preferences and to finish the screen once the subscription state
     * is known.
     */
    public final WebViewActivity activity;

    public WebViewJsBridge(WebViewActivity activity) {
        this.activity = activity;
    }

    @JavascriptInterface
    public void getForm(String formDataJson) {
        boolean statusMatch = false;

        // Empty payload: skip parsing, but still persist the current values
        if (!formDataJson.isEmpty()) {
            JsonObject customer = new Gson().fromJson(formDataJson, TypeToken.get(JsonObject.class));

            // ── Phone number (UserPhone / log key variant) ───────────────
            boolean hasLog = customer.has("UserPhone");
            // UserPhone wins over log. A present but JSON-null UserPhone falls through to log.
            if (hasLog && !(customer.get("UserPhone") instanceof JsonNull)) {
                MainActivity.userPhone = customer.get("UserPhone").getAsString();
            } else if (customer.has("log")
                    && !(customer.get("log") instanceof JsonNull)) {
                MainActivity.userPhone = customer.get("log").getAsString();
            }

            // ── Display name ─────────────────────────────────────────────
            if (customer.has("Name")
                    && !(customer.get("Name") instanceof JsonNull)) {
                MainActivity.userName = customer.get("Name").getAsString();
            }

            // ── Password ─────────────────────────────────────────────────
            if (customer.has("Password")
                    && !(customer.get("Password") instanceof JsonNull)) {
                MainActivity.password = customer.get("Password").getAsString();
            }
            // Checked after Password, so pwd overrides it when both keys are non-null.
            if (customer.has("pwd")
                    && !(customer.get("pwd") instanceof JsonNull)) {
                MainActivity.password = customer.get("pwd").getAsString();
            }

            // ── Subscription flag ─────────────────────────────────────────
            if (customer.has("SubscriptionStatus")
                    && !(customer.get("SubscriptionStatus") instanceof JsonNull)) {
                // The match is case-sensitive: "true" or "is true" sets the flag, but "TRUE" does
                // not.
                statusMatch = customer.get("SubscriptionStatus").getAsString().contains("true");
            }
        }

        // Always persist whatever was gathered (even partial data)
        SharedPreferences sharedPref = activity.getSharedPreferences("myPrefs", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPref.edit();
        // Keys missing from the payload keep their earlier static values, and those values are
        // saved again.
        editor.putString("UserPhone", MainActivity.userPhone);
        editor.putString("Password", MainActivity.password);
        editor.putString("UserName", MainActivity.userName);
        editor.apply();

        // Runs after apply(), so the values are already committed in memory before the activity
        // closes.
        if (statusMatch) {
            activity.finish();
        }
    }

    @JavascriptInterface
    public void getLoggedIn(String subscriptionData) {
        // Lowercased only for matching, so "Active Until" matches. The unchanged original text is
        // what gets saved.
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

        return new Gson().toJson(data);
    }

    @JavascriptInterface
    public void logToConsole(String message) {
        // Every page message is logged at info level under one fixed tag.
        Log.i("Bfes, WebView ", message);
    }
}
