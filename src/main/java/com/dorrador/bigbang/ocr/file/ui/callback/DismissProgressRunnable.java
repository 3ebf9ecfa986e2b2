package com.dorrador.bigbang.ocr.file.ui.callback;

import com.dorrador.bigbang.ocr.file.ui.activity.CropSingleActivity;

/**
 * Hides the crop screen's loading dialog (on the UI thread).
 */
public class DismissProgressRunnable implements Runnable {
    public final CropSingleActivity activity;

    public DismissProgressRunnable(CropSingleActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (activity.loadingDialog != null) {
            activity.loadingDialog.dismiss();
        }
    }
}
