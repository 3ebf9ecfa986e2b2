/*
 * Shows the scan-complete page's loading dialog in loading_a_style when it exists and is not
 * already showing; a dialog that is already showing keeps its current style.
 */
package app.file.ui.listeners;

import android.app.Dialog;

import com.dorrador.bigbang.ocr.file.ui.activity.ScanCompleteActivity;

public final class LoadingStyleRunnable implements Runnable {
    public final ScanCompleteActivity activity;

    public LoadingStyleRunnable(ScanCompleteActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        Dialog commonDialog = activity.commonDialog;
        if (commonDialog != null && !commonDialog.isShowing()) {
            activity.commonDialog.showStyle("loading_a_style");
        }
    }
}
