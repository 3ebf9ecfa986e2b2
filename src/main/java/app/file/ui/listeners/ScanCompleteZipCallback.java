/*
 * Moves the zip outcome onto the activity's main handler: a finished zip posts ScanCompleteTask, a
 * failed one posts ScanCompleteRetryTask, and each task is given this callback. The start event
 * needs no action, and the outcome is dropped when there is no handler.
 */
package app.file.ui.listeners;

import android.os.Handler;

import app.share2.ShareHandler;

import com.dorrador.bigbang.ocr.file.ui.activity.ScanCompleteActivity;

public class ScanCompleteZipCallback implements ShareHandler.ZipCallback {

    public final ScanCompleteActivity activity;

    public ScanCompleteZipCallback(ScanCompleteActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onFinish() {
        Handler mainHandler = activity.mainHandler;
        if (mainHandler != null) {
            mainHandler.post(new ScanCompleteTask(this));
        }
    }

    @Override
    public void onError() {
        Handler mainHandler = activity.mainHandler;
        if (mainHandler != null) {
            mainHandler.post(new ScanCompleteRetryTask(this));
        }
    }
}
