/*
 * After a signature is added on the picture edit page, reports a tracking event chosen by the
 * action and then dismisses the loading dialog if it is showing.
 */
package app.file.ui.listeners;

import android.app.Dialog;

import app.fileops.VCodeTracker;

import com.dorrador.bigbang.ocr.file.ui.activity.PictureEditActivity;

public final class SignAddRunnable implements Runnable {
    public final PictureEditActivity activity;
    public final String action;

    public SignAddRunnable(PictureEditActivity activity, String action) {
        this.activity = activity;
        this.action = action;
    }

    @Override
    public final void run() {
        String eventName;
        // album_import reports photo_add_sign and scan_handwritten reports scan_add_sign, both
        // with the page's stat params; any other action reports nothing.
        if ("album_import".equals(action)) {
            eventName = "photo_add_sign";
            VCodeTracker.INSTANCE.reportTapExtras(eventName, activity.getStatParams());
        } else if ("scan_handwritten".equals(action)) {
            eventName = "scan_add_sign";
            VCodeTracker.INSTANCE.reportTapExtras(eventName, activity.getStatParams());
        }
        // The dismiss runs whatever the action, so the loading dialog closes even when no event is
        // sent.
        Dialog dialog = activity.loadingDialog;
        if (dialog != null && dialog.isShowing()) {
            activity.loadingDialog.dismiss();
        }
    }
}
