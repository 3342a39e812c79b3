package com.mireno.cbcrevision;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/** Reports a finished download to the server, as a POST form. */
public final class FileInfoRequest extends StringRequest {

    public final DriveItem fileInfo;

    public FileInfoRequest(String url, Response.Listener<String> listener, Response.ErrorListener errorListener, DriveItem item) {
        super(Request.Method.POST, url, listener, errorListener);
        this.fileInfo = item;
    }

    /**
     * Builds a single-element list holding the filecode and filename map. Gson converts that
     * list, and the result is sent under the one key json.
     */
    @Override
    public Map<String, String> getParams() {
        HashMap<String, String> fileParams = new HashMap<>();
        DriveItem fileInfo = this.fileInfo;
        fileParams.put("filecode", fileInfo.driveCode);
        fileParams.put("filename", fileInfo.driveName);
        ArrayList<Map<String, String>> list = new ArrayList<>();
        list.add(fileParams);
        String json = new Gson().toJson(list);
        HashMap<String, String> params = new HashMap<>();
        params.put("json", json);
        return params;
    }
}
