/*
 * Hides the crop-origin picture layout and its photo view together, using GONE so neither keeps
 * taking layout space.
 */
package app.scan.ui.listener;

import android.view.View;

import com.dorrador.bigbang.ocr.scan.ui.ScannerActivity;

/**
 * 隐藏裁剪原图Runnable
 */
public final class HideCropOriginRunnable implements Runnable {
    public final ScannerActivity activity;

    public HideCropOriginRunnable(ScannerActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        ScannerActivity activity = this.activity;
        // Only a visible root layout triggers the change; when the root is already hidden, the
        // photo view is left as it is.
        if (activity.cropOriginPictureRootLayout.getVisibility() == View.VISIBLE) {
            activity.cropOriginPictureRootLayout.setVisibility(View.GONE);
            activity.cropOriginPhotoView.setVisibility(View.GONE);
        }
    }
}
