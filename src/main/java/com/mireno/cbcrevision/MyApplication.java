/*
 * Installs a CrashLogger as the default uncaught-exception handler, built around the handler that
 * was installed before it.
 */
package com.mireno.cbcrevision;

import android.app.Application;

public class MyApplication extends Application {
    @Override
    public final void onCreate() {
        super.onCreate();
        Thread.setDefaultUncaughtExceptionHandler(new CrashLogger(Thread.getDefaultUncaughtExceptionHandler()));
    }
}
