/*
 * Runnable that cancels the scan complete activity's commonDialog when run; that field must be set
 * by then, or the call throws.
 */
package app.file.ui.listeners;

import com.dorrador.bigbang.ocr.file.ui.activity.ScanCompleteActivity;

public final class ScanCompleteCancelTask implements Runnable {

    public final ScanCompleteActivity activity;

    public ScanCompleteCancelTask(ScanCompleteActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        activity.commonDialog.cancel();
    }
}
