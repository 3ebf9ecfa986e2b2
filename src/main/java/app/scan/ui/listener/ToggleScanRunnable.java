/*
 * When run, makes the activity's photo mode visible, the opposite of ResetScanRunnable hiding it
 * for document scans.
 */
package app.scan.ui.listener;

import com.dorrador.bigbang.ocr.scan.ui.ScannerActivity;

public final class ToggleScanRunnable implements Runnable {
    public final ScannerActivity activity;

    public ToggleScanRunnable(ScannerActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        activity.setPhotoModeVisible(true);
    }
}
