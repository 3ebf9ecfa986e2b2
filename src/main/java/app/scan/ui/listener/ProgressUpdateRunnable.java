/*
 * Completes the processing dialog's progress and dismisses it after 50 ms. It does nothing if the
 * dialog was never created or is not showing, so running it more than once is harmless.
 */
package app.scan.ui.listener;

import com.dorrador.bigbang.ocr.scan.ui.ScannerActivity;

/**
 * 进度更新Runnable
 */
public final class ProgressUpdateRunnable implements Runnable {
    public final ScannerActivity activity;

    public ProgressUpdateRunnable(ScannerActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        ScannerActivity activity = this.activity;
        if (activity.processingDialog != null && activity.processingDialog.isShowing()) {
            activity.processingDialog.completeProgress();
            activity.processingDialog.dismissDelayed(50);
        }
    }
}
