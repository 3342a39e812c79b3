package com.mireno.cbcrevision;

import java.util.HashMap;
import java.util.Map;

public final class AppParams extends Z0.h_2 {
    public AppParams(String url, Y0.n_2 listener, Y0.m_2 errorListener) {
        super(url, listener, errorListener);

    }

    @Override
    public Map<String, String> g() {

        Map<String, String> params = new HashMap<>();
        params.put("log", MainActivity.userPhone);
        params.put("pwd", MainActivity.password);
        params.put("App", MainActivity.appName);

        return params;
    }


}
