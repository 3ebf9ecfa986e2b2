/*
 * Shows or hides the list screen's loading dialog from a Boolean flag. True builds the dialog when
 * none exists and shows it in "loading_a_style" unless it is already showing. False cancels it and
 * clears the field.
 */
package app.file.ui.listeners;

import android.app.Dialog;

import androidx.lifecycle.Observer;

import app.ui.loading.LoadingDialog;

import com.dorrador.bigbang.ocr.file.ui.activity.ScanFileListActivity;

public final class ScanFileLoadingObserver implements Observer {

    public final ScanFileListActivity activity;

    public ScanFileLoadingObserver(ScanFileListActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onChanged(Object obj) {
        if ((Boolean) obj) {
            if (activity.loadingDialog == null) {
                LoadingDialog.Builder builder = new LoadingDialog.Builder(activity);
                // Back can cancel the dialog, handled by ScanFileCancelListener, but a touch
                // outside cannot.
                builder.cancelable = true;
                builder.cancelCallback = new ScanFileCancelListener(activity);
                builder.canceledOnTouchOutside = false;
                activity.loadingDialog = builder.create();
            }
            Dialog dialog = activity.loadingDialog;
            if (dialog != null && !dialog.isShowing()) {
                activity.loadingDialog.showStyle("loading_a_style");
            }
        } else {
            Dialog dialog = activity.loadingDialog;
            if (dialog != null) {
                dialog.cancel();
                // Clearing the field means the next true value builds a fresh dialog.
                activity.loadingDialog = null;
            }
        }
    }
}
