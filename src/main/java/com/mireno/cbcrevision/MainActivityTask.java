package com.mireno.cbcrevision;

public final class MainActivityTask implements Runnable {
    public final int kind;
    public final MainActivity activity;

    public MainActivityTask(MainActivity mainActivity, int i) {
        this.kind = i;
        this.activity = mainActivity;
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
