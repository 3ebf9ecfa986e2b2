/*
 * Runnable that formats the progress string from current and total and sets it as the exit
 * dialog's tip; it touches a view, so it has to run on the UI thread.
 */
package app.scan.listener;

import app.common.ui.DensityUtils;

import com.dorrador.bigbang.ocr.scan.R;
import com.dorrador.bigbang.ocr.scan.ui.ScannerActivity;

/**
 * Shows the album import progress, current of total, in the progress dialog.
 */
public final class ScaleChangedRunnable implements Runnable {
    public final ScannerActivity activity;
    public final int current;
    public final int total;

    public ScaleChangedRunnable(ScannerActivity activity, int current, int total) {
        this.activity = activity;
        this.current = current;
        this.total = total;
    }

    @Override
    public void run() {
        // current and total are the string's two format arguments, in that order, so 3 of 10 fills
        // them with 3 and then 10.
        activity.exitDialog.setTipText(DensityUtils.getString(R.string.save_bitmap_to_gallery_progress, current, total));
    }
}
