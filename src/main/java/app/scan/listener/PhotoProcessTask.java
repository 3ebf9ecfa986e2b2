package app.scan.listener;

import app.scan.ui.listener.StartScanTask;
import app.thread.ScannerThreadHolder;

import com.dorrador.bigbang.ocr.scan.ui.ScannerActivity;

import java.util.ArrayList;

/**
 * Runs on the scanner thread once the pages are taken: waits while captures are still being
 * saved (presenter.counter), then starts the scan hand-off on the UI thread.
 */
public final class PhotoProcessTask implements Runnable {
    public final ScannerActivity activity;
    public final ArrayList files;
    public final String type;

    public PhotoProcessTask(ScannerActivity activity, ArrayList files, String type) {
        this.activity = activity;
        this.files = files;
        this.type = type;
    }

    @Override
    public void run() {
        if (activity.presenter != null && activity.presenter.counter.get() > 0) {
            ScannerThreadHolder.getHandler().postDelayed(this, 100L);
            return;
        }
        activity.runOnUiThread(new StartScanTask(activity, files, type));
    }
}
