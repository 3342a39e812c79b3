/*
 * Runnable that calls back into the activity. Kind 0 reopens the activity's current file item, and
 * any other kind shows the folder dialog with the "otherapp" argument.
 */
package com.mireno.cbcrevision;

public final class MainActivityTask implements Runnable {
    public final int kind;
    public final MainActivity activity;

    public MainActivityTask(MainActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override // java.lang.Runnable
    public final void run() {
        MainActivity mainActivity = this.activity;
        switch (this.kind) {
            case 0:
                mainActivity.openDriveFile(mainActivity.fileItem);
                return;
            default:
                mainActivity.showFolderDialog(mainActivity, "otherapp");
                return;
        }
    }
}
