/*
 * Calls refresh on the activity's crop-origin photo view when run, so callers can put off that
 * redraw by posting this runnable.
 */
package app.scan.ui.listener;

import com.dorrador.bigbang.ocr.scan.ui.ScannerActivity;

/**
 * 裁剪图片刷新Runnable
 */
public final class CropPhotoRefreshRunnable implements Runnable {
    public final ScannerActivity activity;

    public CropPhotoRefreshRunnable(ScannerActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        this.activity.cropOriginPhotoView.refresh();
    }
}
