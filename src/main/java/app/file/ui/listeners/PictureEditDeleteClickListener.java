/*
 * Confirms a page deletion in PictureEditActivity. It counts the confirmation, reports it, and
 * then deletes either a page chosen beforehand or the current page.
 */
package app.file.ui.listeners;

import android.view.View;

import app.fileops.VCodeTracker;

import com.dorrador.bigbang.ocr.file.ui.activity.PictureEditActivity;

public final class PictureEditDeleteClickListener implements View.OnClickListener {
    public final PictureEditActivity activity;

    public PictureEditDeleteClickListener(PictureEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        PictureEditActivity activity = this.activity;
        activity.deleteCount++;
        VCodeTracker.INSTANCE.reportClick("dialog_del_define", "", false);
        // A deleteIndex of zero or more marks a page that was chosen before the dialog opened.
        // Resetting it to -1 makes the next confirmation fall back to the current page.
        if (activity.deleteIndex >= 0) {
            activity.deletePage(activity.deleteIndex);
            activity.deleteIndex = -1;
            return;
        }
        activity.deleteCurrentPage();
    }
}
