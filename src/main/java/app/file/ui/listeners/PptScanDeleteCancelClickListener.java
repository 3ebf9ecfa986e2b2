/*
 * Reports a click on the cancel button of the delete dialog and does nothing else.
 */
package app.file.ui.listeners;

import android.view.View;

import app.fileops.VCodeTracker;

public final class PptScanDeleteCancelClickListener implements View.OnClickListener {
    /**
     * The listener holds no state, so one shared instance serves every dialog.
     */
    public static final PptScanDeleteCancelClickListener INSTANCE = new PptScanDeleteCancelClickListener();

    @Override
    public final void onClick(View view) {
        VCodeTracker.INSTANCE.reportClick("dialog_del_cancel", "", false);
    }
}
