/*
 * Records a click on the delete dialog's cancel button and does nothing else; one shared object is
 * exposed as instance.
 */
package app.file.ui.listeners;

import android.view.View;

import app.fileops.VCodeTracker;

public final class DeleteCancelClickListener implements View.OnClickListener {

    public static final DeleteCancelClickListener instance = new DeleteCancelClickListener();

    @Override
    public final void onClick(View v) {
        VCodeTracker.INSTANCE.reportClick("dialog_del_cancel", "", false);
    }
}
