/*
 * Builds the crop hint popup for the A4 scan edit screen and shows it above the bottom bar's crop
 * button. The popup is stored on the activity, so the activity can reach it later.
 */
package app.file.ui.listeners;

import app.ui.popup.NoticePopup;
import com.dorrador.bigbang.ocr.file.R;
import com.dorrador.bigbang.ocr.file.ui.activity.A4ScanEditActivity;

/**
 * 功    能：A4ScanEditActivity 裁剪提示
 */
public final class A4CropTipRunnable implements Runnable {
    public final A4ScanEditActivity activity;

    public A4CropTipRunnable(A4ScanEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        A4ScanEditActivity activity = this.activity;
        // The width comes from a dimension resource as pixels, so it already matches the screen
        // density.
        final int tipWidth = activity.getResources().getDimensionPixelSize(R.dimen.dp_180);
        activity.popupWindow = new NoticePopup(activity, activity.getString(R.string.adjust_tips), "picture_edit_need_show_crop_tips", tipWidth);
        // With auto dismiss off, the hint stays until something else closes it.
        activity.popupWindow.setAutoDismiss(Boolean.FALSE);
        activity.popupWindow.showAboveViewDefault(activity.bottomBar.getCropButton());
    }
}
