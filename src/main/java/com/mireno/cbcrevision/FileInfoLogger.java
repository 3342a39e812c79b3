package com.mireno.cbcrevision;

import android.util.Log;

import com.android.volley.Response;
import com.android.volley.VolleyError;

/** Logs the server's reply to a download report, or the error. */
public final class FileInfoLogger implements Response.Listener<String>, Response.ErrorListener {
    @Override
    public void onResponse(String response) {
        Log.i("Bfes", "File info sent: " + response);
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        Log.e("Bfes", "File info not sent: " + error);
    }
}
