/*
 * A single shared click listener with no state that only reports a "dialog_del_cancel" click to
 * the tracker; it does not close any dialog itself.
 */
package app.file.ui.listeners;

import android.view.View;

import app.fileops.VCodeTracker;

public final class DocScanDeleteCancelClickListener implements View.OnClickListener {

    public static final DocScanDeleteCancelClickListener instance = new DocScanDeleteCancelClickListener();

    @Override
    public final void onClick(View v) {
        VCodeTracker.INSTANCE.reportClick("dialog_del_cancel", "", false);
    }
}
