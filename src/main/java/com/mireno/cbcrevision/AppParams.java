/*
 * Volley POST request whose form body carries the user's phone, password and app name, taken from
 * MainActivity's static fields.
 */
package com.mireno.cbcrevision;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;

import java.util.HashMap;
import java.util.Map;

/** The subscription request: its parameters are sent as a POST form. */
public final class AppParams extends StringRequest {
    public AppParams(String url, Response.Listener<String> listener, Response.ErrorListener errorListener) {
        super(Request.Method.POST, url, listener, errorListener);

    }

    @Override
    public Map<String, String> getParams() {

        // Volley asks for these values when it builds the body, not when the request is created,
        // so the statics' values at sending time are what go out.
        Map<String, String> params = new HashMap<>();
        params.put("log", MainActivity.userPhone);
        params.put("pwd", MainActivity.password);
        params.put("App", MainActivity.appName);

        return params;
    }


}
