/*
 * Reports a tap on the delete dialog's cancel button to the click tracker and does nothing else;
 * the one stateless instance lives in INSTANCE.
 */
package app.file.ui.listeners;

import android.view.View;

import app.fileops.VCodeTracker;

public final class CancelDeleteClickListener implements View.OnClickListener {
    public static final CancelDeleteClickListener INSTANCE;

    static {
        INSTANCE = new CancelDeleteClickListener();
    }

    @Override
    public final void onClick(View v) {
        VCodeTracker.INSTANCE.reportClick("dialog_del_cancel", "", false);
    }
}
