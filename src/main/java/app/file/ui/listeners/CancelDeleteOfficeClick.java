/*
 * Logs a cancel tap on the delete dialog through the shared tracker and does nothing else; a
 * single shared instance serves every caller.
 */
package app.file.ui.listeners;

import android.view.View;

import app.fileops.VCodeTracker;

/**
 * 取消删除
 */
public final class CancelDeleteOfficeClick implements View.OnClickListener {
    public static final CancelDeleteOfficeClick INSTANCE = new CancelDeleteOfficeClick();

    @Override
    public final void onClick(View view) {
        VCodeTracker.INSTANCE.reportClick("dialog_del_cancel", "", false);

    }
}
