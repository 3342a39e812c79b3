/*
 * Listener passed to the ads SDK's initialization; onInitializationComplete has an empty body, so
 * the reported status is dropped.
 */
package com.mireno.cbcrevision;

import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

/** Callback that ignores every event, whatever its mode. */
public final class CallbackStub implements OnInitializationCompleteListener {

    public final int mode;

    /**
     * mode is fixed here and exposed as a public final field.
     */
    public CallbackStub(int mode) {
        this.mode = mode;
    }

    private void onStart(InitializationStatus source) {
    }

    private void onStop(InitializationStatus source) {
    }

    @Override
    public void onInitializationComplete(InitializationStatus source) {
    }
}
