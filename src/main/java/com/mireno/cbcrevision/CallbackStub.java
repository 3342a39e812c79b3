package com.mireno.cbcrevision;

/** Callback that ignores every event, whatever its mode. */
public final class CallbackStub implements j1.b_2 {

    public final int mode;

    public CallbackStub(int mode) {
        this.mode = mode;
    }

    private void onStart(j1.a_2 source) {
    }

    private void onStop(j1.a_2 source) {
    }

    /**
     * Empty for every source, including null, and for every mode value.
     */
    @Override
    public void a(j1.a_2 source) {
    }
}
