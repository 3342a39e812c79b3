package com.mireno.cbcrevision;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public final class FileInfoRequest extends Z0.h_2 {

    public final DriveItem fileInfo;

    public FileInfoRequest(String url, A.i listener, E1.i errorListener, DriveItem item) {
        super(url, listener, errorListener);
        this.fileInfo = item;
    }

    /**
     * Builds a single-element list holding the filecode and filename map. B2.m_2().d converts that
     * list, and the result is sent under the one key json.
     */
    @Override
    public Map<String, String> g() {
        HashMap<String, String> fileParams = new HashMap<>();
        DriveItem fileInfo = this.fileInfo;
        fileParams.put("filecode", fileInfo.driveCode);
        fileParams.put("filename", fileInfo.driveName);
        ArrayList<Map<String, String>> list = new ArrayList<>();
        list.add(fileParams);
        String json = new B2.m_2().d(list);
        HashMap<String, String> params = new HashMap<>();
        params.put("json", json);
        return params;
    }
}
