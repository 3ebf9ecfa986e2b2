/*
 * Resizes the crop photo view to fit its parent. The width is reduced by a horizontal padding and
 * the height by 80 dp. Width and height are swapped when the view is turned an odd number of
 * quarter turns, so the rotated view still fits.
 */
package app.scan.ui.listener;

import android.view.ViewGroup;

import app.common.ui.DensityUtils;
import com.dorrador.bigbang.ocr.scan.ui.ScannerActivity;

public final class CropPhotoLayoutRunnable implements Runnable {
    public final ScannerActivity activity;

    public CropPhotoLayoutRunnable(ScannerActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        ScannerActivity activity = this.activity;
        ViewGroup parent = (ViewGroup) activity.cropOriginPhotoView.getParent();
        int horizontalPadding;
        // Landscape or large screens use the narrow padding; the other layouts use the small one.
        if (activity.isLandscape() || activity.isLargeScreen) {
            horizontalPadding = ScannerActivity.NARROW_PADDING_PX;
        } else {
            horizontalPadding = ScannerActivity.SMALL_PADDING_PX;
        }
        int targetWidth = parent.getWidth() - horizontalPadding;
        int targetHeight = parent.getHeight() - DensityUtils.dp2px(80.0f);
        // Rotation is truncated to whole quarter turns. For example, 90 gives 1 and 270 gives 3,
        // both odd; 180 gives 2, which is even; 45 gives 0 and counts as unrotated.
        boolean isRotatedOdd = ((int) (activity.cropOriginPhotoView.getRotation() / 90.0f)) % 2 != 0;
        android.view.ViewGroup.LayoutParams lp = activity.cropOriginPhotoView.getLayoutParams();
        if (isRotatedOdd) {
            lp.width = targetHeight;
            lp.height = targetWidth;
        } else {
            lp.width = targetWidth;
            lp.height = targetHeight;
        }
        // Parent sizes are 0 before layout, which would give negative sizes here, so this must run
        // after layout.
        activity.cropOriginPhotoView.setLayoutParams(lp);
        activity.cropOriginPhotoView.invalidate();
    }
}
