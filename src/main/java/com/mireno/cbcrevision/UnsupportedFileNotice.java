package com.mireno.cbcrevision;

/**
 * Posted on the main thread for a file that cannot be opened here. Mode 0, an old .doc file, opens
 * the online preview; mode 1, any other type, shows the folder dialog.
 */
public final class UnsupportedFileNotice implements Runnable {
    public final MainActivity activity;
    public final int mode;

    public UnsupportedFileNotice(MainActivity activity, int mode) {
        this.activity = activity;
        this.mode = mode;
    }

    @Override
    public void run() {
        if (mode == 0) {
            activity.showToast("Old .doc files cannot be opened here. Opening the online preview.");
        } else {
            activity.showToast("This file type cannot be opened here.");
        }
        new MainActivityTask(activity, mode == 0 ? 0 : 1).run();
    }
}
