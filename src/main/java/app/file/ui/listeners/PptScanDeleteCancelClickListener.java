package app.file.ui.listeners;

import android.view.View;

import app.fileops.VCodeTracker;

import com.dorrador.bigbang.ocr.file.ui.activity.PPTScanEditActivity;

/**
 * Shared stateless instance. Cancelling the delete dialog only reports the click and leaves pages
 * unchanged.
 */
public final class PptScanDeleteCancelClickListener implements View.OnClickListener {
    public static final PptScanDeleteCancelClickListener INSTANCE = new PptScanDeleteCancelClickListener();

    @Override
    public final void onClick(View view) {
        int i = PPTScanEditActivity.DEFAULT_MODE;
        VCodeTracker.INSTANCE.reportClick("dialog_del_cancel", "", false);
    }
}
