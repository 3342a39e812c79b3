/*
 * Handles results for the main activity. Folder listings that arrive as JSON arrays are cached by
 * drive code and then shown. Request errors become toasts or fall back to that cache, and a PDF
 * viewer error result reopens the current file item.
 */
package com.mireno.cbcrevision;

import android.content.Intent;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import com.android.volley.AuthFailureError;
import com.android.volley.NoConnectionError;
import com.android.volley.Response;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.mireno.pdfviewer.PdfViewerActivity;

import org.json.JSONArray;

public final class MainCallbacks implements ActivityResultCallback<ActivityResult>, Response.Listener<JSONArray>, Response.ErrorListener {
    public final MainActivity activity;

    public MainCallbacks(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override // Response.ErrorListener
    public void onErrorResponse(VolleyError error) {
        String msg;
        MainActivity mainActivity = this.activity;
        // Only timeouts and missing connections can reach the cache; auth, server and other errors
        // go straight to a message.
        if ((error instanceof TimeoutError) || (error instanceof NoConnectionError)) {
            // Fall back to the cached listing when the request could not reach the server
            if (mainActivity.isFolder.equals("1")) {
                String cached = mainActivity.dbHelper.getContent(mainActivity.driveCode);
                // A cached listing longer than one character is shown through the same call a live
                // response uses, and the method then returns without a toast.
                if (cached.length() > 1) {
                    mainActivity.parseAndShowList(1, cached);
                    return;
                }
                msg = "Internet connection time out";
            } else {
                msg = "Internet connection time out";
            }
        } else if (error instanceof AuthFailureError) {
            msg = "Contact admin, You are not Authorized";
        } else {
            msg = error instanceof ServerError ? "Bear with us, a server error has occurred. Contact admin." : "Error Occurred";
        }
        // Dialog work is skipped once the activity is finishing or destroyed, but the toast is
        // still shown.
        if (!mainActivity.isFinishing() && !mainActivity.isDestroyed()) {
            mainActivity.dismissLoadingDialog();
        }
        mainActivity.showToast(msg);
    }

    @Override // ActivityResultCallback
    public void onActivityResult(ActivityResult result) {
        MainActivity mainActivity = this.activity;
        if (result.getResultCode() == PdfViewerActivity.RESULT_PDF_ERROR) {
            Intent intent = result.getData();
            if (intent != null) {
                intent.getStringExtra("PDF_ERROR");
            }
            if (intent != null) {
                intent.getStringExtra("FILE_PATH");
            }
            mainActivity.openDriveFile(mainActivity.fileItem);
        }
    }

    @Override // Response.Listener
    public void onResponse(JSONArray response) {
        MainActivity mainActivity = this.activity;
        String json = response.toString();
        // The cache write goes to the executor while it still accepts tasks and runs on the
        // calling thread once it has shut down, so the listing is saved in both cases. This saved
        // copy is what the error handler reads back.
        if (!mainActivity.executor.isShutdown() && !mainActivity.executor.isTerminated()) {
            mainActivity.executor.execute(() -> mainActivity.dbHelper.saveContent(mainActivity.driveCode, json));
        } else {
            mainActivity.dbHelper.saveContent(mainActivity.driveCode, json);
        }
        mainActivity.parseAndShowList(1, json);
        if (!mainActivity.isFinishing() && !mainActivity.isDestroyed()) {
            mainActivity.dismissLoadingDialog();
        }
    }
}
