/*
 * Builds the crop-adjustment tip popup, stores it on the activity and shows it above the crop
 * button of whichever bottom bar exists, trying the narrow bar before the expanded one.
 */
package app.file.ui.listeners;

import app.ui.popup.NoticePopup;

import com.dorrador.bigbang.ocr.file.R;
import com.dorrador.bigbang.ocr.file.ui.activity.DocScanEditActivity;

public final class DocScanCropTipRunnable implements Runnable {

    public final DocScanEditActivity activity;

    @Override
    public final void run() {
        // The popup's width is capped at the dp_180 dimension, converted to pixels for this
        // device.
        int maxWidth = activity.getResources().getDimensionPixelSize(R.dimen.dp_180);
        activity.cropTipWindow = new NoticePopup(activity, activity.getString(R.string.adjust_tips), "picture_edit_need_show_crop_tips", maxWidth);
        activity.cropTipWindow.setAutoDismiss(Boolean.FALSE);
        // When neither bar exists, the popup is still created and kept in cropTipWindow but never
        // shown.
        if (activity.narrowBottomBar != null) {
            activity.cropTipWindow.showAboveViewDefault(activity.narrowBottomBar.getCropButton());
        } else if (activity.expandedBottomBar != null) {
            activity.cropTipWindow.showAboveViewDefault(activity.expandedBottomBar.getCropButton());
        }
    }

    public DocScanCropTipRunnable(DocScanEditActivity activity) {
        this.activity = activity;
    }
}
