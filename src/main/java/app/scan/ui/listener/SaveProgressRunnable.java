/*
 * Sets the exit dialog's tip text to a save-progress string resource filled with the current and
 * total counts, e.g. 3 and 10 in that order. The values are fixed when the runnable is built, so
 * each progress step needs a new instance.
 */
package app.scan.ui.listener;

import app.common.ui.DensityUtils;

import com.dorrador.bigbang.ocr.scan.R;
import com.dorrador.bigbang.ocr.scan.ui.ScannerActivity;

/**
 * 保存进度Runnable
 */
public final class SaveProgressRunnable implements Runnable {
    public final ScannerActivity activity;
    public final int curProgress;
    public final int totalSize;

    public SaveProgressRunnable(ScannerActivity activity, int curProgress, int totalSize) {
        this.activity = activity;
        this.curProgress = curProgress;
        this.totalSize = totalSize;
    }

    @Override
    public final void run() {
        ScannerActivity activity = this.activity;
        int curProgress = this.curProgress;
        int totalSize = this.totalSize;
        activity.exitDialog.setTipText(DensityUtils.getString(R.string.save_bitmap_to_gallery_progress, curProgress, totalSize));
    }
}
