/*
 * Shows the crop screen's dialog only if the dialog exists and the activity is not finishing.
 * Showing a dialog on a finishing activity's window can fail.
 */
package com.dorrador.bigbang.ocr.file.ui.callback;

import com.dorrador.bigbang.ocr.file.ui.activity.CropSingleActivity;

/**
 * Shows the crop screen's loading dialog (on the UI thread).
 */
public class ShowProgressRunnable implements Runnable {
    public final CropSingleActivity activity;

    public ShowProgressRunnable(CropSingleActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (activity.loadingDialog != null && !activity.isFinishing()) {
            activity.loadingDialog.show();
        }
    }
}
