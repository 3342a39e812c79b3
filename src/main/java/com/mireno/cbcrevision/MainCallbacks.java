package com.mireno.cbcrevision;

import android.content.Intent;

import org.json.JSONArray;

public final class MainCallbacks implements e.b_2, Y0.n_2, Y0.m_2 {
    public final MainActivity activity;

    public MainCallbacks(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override // Y0.m_2
    public void b(Y0.q_2 error) {
        String msg;
        MainActivity mainActivity = this.activity;
        if ((error instanceof Y0.p_2) || (error instanceof Y0.i)) {
            // Fall back to the cached listing when the request could not reach the server
            if (mainActivity.isFolder.equals("1")) {
                String cached = mainActivity.dbHelper.getCachedJson(mainActivity.driveCode);
                if (cached.length() > 1) {
                    mainActivity.parseAndShowList(1, cached);
                    return;
                }
                msg = "Internet connection time out";
            } else {
                msg = "Internet connection time out";
            }
        } else if (error instanceof Y0.a_2) {
            msg = "Contact admin, You are not Authorized";
        } else {
            msg = error instanceof Y0.o_2 ? "Bear with us, a server error has occurred. Contact admin." : "Error Occurred";
        }
        if (!mainActivity.isFinishing() && !mainActivity.isDestroyed()) {
            mainActivity.dismissLoadingDialog();
        }
        mainActivity.showToast(msg);
    }

    @Override // e.b_2
    public void c(Object obj) {
        e.a_2 result = (e.a_2) obj;
        MainActivity mainActivity = this.activity;
        if (result.X == 102) {
            Intent intent = result.Y;
            if (intent != null) {
                intent.getStringExtra("PDF_ERROR");
            }
            if (intent != null) {
                intent.getStringExtra("FILE_PATH");
            }
            mainActivity.openDriveFile(mainActivity.fileItem);
        }
    }

    @Override // Y0.n_2
    public void l(Object obj) {
        JSONArray response = (JSONArray) obj;
        MainActivity mainActivity = this.activity;
        String json = response.toString();
        if (!mainActivity.executor.isShutdown() && !mainActivity.executor.isTerminated()) {
            mainActivity.executor.execute(new G.n_2(2, mainActivity, json));
        } else {
            mainActivity.dbHelper.saveJson(mainActivity.driveCode, json);
        }
        mainActivity.parseAndShowList(1, json);
        if (!mainActivity.isFinishing() && !mainActivity.isDestroyed()) {
            mainActivity.dismissLoadingDialog();
        }
    }
}
