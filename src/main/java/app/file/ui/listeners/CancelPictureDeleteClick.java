/*
 * A shared, stateless listener that only reports a cancel tap on the delete confirmation dialog;
 * it changes nothing itself.
 */
package app.file.ui.listeners;

import android.view.View;

import app.fileops.VCodeTracker;

/**
 * 取消删除
 */
public final class CancelPictureDeleteClick implements View.OnClickListener {
    public static final CancelPictureDeleteClick INSTANCE = new CancelPictureDeleteClick();

    @Override
    public final void onClick(View view) {
        VCodeTracker.INSTANCE.reportClick("dialog_del_cancel", "", false);
    }
}
