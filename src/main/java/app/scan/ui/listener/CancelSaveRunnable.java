/*
 * Cancels the scanner activity's exit dialog when run, so code holding only this runnable can
 * close that dialog by posting it to a view or handler.
 */
package app.scan.ui.listener;

import com.dorrador.bigbang.ocr.scan.ui.ScannerActivity;

/**
 * 取消保存Runnable
 */
public final class CancelSaveRunnable implements Runnable {
    public final ScannerActivity activity;

    public CancelSaveRunnable(ScannerActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        this.activity.exitDialog.cancel();
    }
}
