/*
 * Dismisses the activity's loading dialog when run; ShowDialogRunnable shows the same dialog, so
 * callers can open and close it by posting runnables.
 */
package app.scan.ui.listener;

import com.dorrador.bigbang.ocr.scan.ui.ScannerActivity;

/**
 * 关闭对话框Runnable
 */
public final class DismissDialogRunnable implements Runnable {
    public final ScannerActivity activity;

    public DismissDialogRunnable(ScannerActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        this.activity.loadingDialog.dismiss();
    }
}
