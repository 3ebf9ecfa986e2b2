package app.file.ui.listeners;

import com.dorrador.bigbang.ocr.file.ui.activity.PictureScanEditActivity;

/**
 * Calls saveScanFiles on the activity when run, so the call can be posted or delayed.
 */
public final class PictureScanEditRefreshTask implements Runnable {

    public final PictureScanEditActivity activity;

    public PictureScanEditRefreshTask(PictureScanEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        activity.saveScanFiles();
    }
}
