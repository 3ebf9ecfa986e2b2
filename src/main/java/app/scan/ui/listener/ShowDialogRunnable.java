/*
 * Shows the activity's loading dialog when run; DismissDialogRunnable closes the same dialog, so
 * callers can open and close it by posting runnables.
 */
package app.scan.ui.listener;

import com.dorrador.bigbang.ocr.scan.ui.ScannerActivity;

/**
 * 显示对话框Runnable
 */
public final class ShowDialogRunnable implements Runnable {
    public final ScannerActivity activity;

    public ShowDialogRunnable(ScannerActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        this.activity.loadingDialog.show();
    }
}
