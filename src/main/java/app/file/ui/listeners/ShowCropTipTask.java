/*
 * Builds the crop-adjust tip popup in the PPT scan editor, sized by the dp_180 dimension, keyed by
 * picture_edit_need_show_crop_tips and set not to auto-dismiss. The popup is stored on the
 * activity even when there is no bottom bar, and in that case it is not shown.
 */
package app.file.ui.listeners;

import app.ui.popup.NoticePopup;

import com.dorrador.bigbang.ocr.file.R;
import com.dorrador.bigbang.ocr.file.ui.activity.PPTScanEditActivity;
import com.dorrador.bigbang.ocr.file.ui.view.ScanBottomBar;

public final class ShowCropTipTask implements Runnable {
    public final PPTScanEditActivity activity;

    @Override
    public final void run() {
        PPTScanEditActivity activity = this.activity;
        int width = activity.getResources().getDimensionPixelSize(R.dimen.dp_180);
        activity.cropTipPopup = new NoticePopup(activity, activity.getString(R.string.adjust_tips), "picture_edit_need_show_crop_tips", width);
        activity.cropTipPopup.setAutoDismiss(Boolean.FALSE);
        ScanBottomBar scanBottomBar = activity.bottomBar;
        if (scanBottomBar != null) {
            activity.cropTipPopup.showAboveViewDefault(scanBottomBar.getCropButton());
        }

    }

    public ShowCropTipTask(PPTScanEditActivity activity) {
        super();
        this.activity = activity;
    }
}
