/*
 * When run, asks the presenter to start the camera for the activity, using the sensor rotation
 * read at that moment.
 */
package app.scan.ui.listener;

import com.dorrador.bigbang.ocr.scan.ui.ScannerActivity;

public final class ScanStartRunnable implements Runnable {
    public final ScannerActivity activity;

    public ScanStartRunnable(ScannerActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        ScannerActivity activity = this.activity;
        activity.presenter.startCamera(activity, activity.getSensorRotation());
    }
}
