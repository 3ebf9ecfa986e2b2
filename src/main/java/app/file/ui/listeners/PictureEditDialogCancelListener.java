/*
 * Cancels the apply operation that is running in PictureEditActivity when its loading dialog is
 * cancelled. It hides the dialog and then tells the view model to stop work on the current files.
 */
package app.file.ui.listeners;

import android.app.Dialog;

import app.ui.loading.LoadingDialog;

import com.dorrador.bigbang.ocr.file.ui.activity.PictureEditActivity;
import com.dorrador.bigbang.ocr.file.viewmodel.PictureEditModel;

public final class PictureEditDialogCancelListener implements LoadingDialog.Builder.CancelCallback {
    public final PictureEditActivity activity;

    public PictureEditDialogCancelListener(PictureEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onCancel() {
        PictureEditActivity activity = this.activity;
        Dialog dialog = activity.loadingDialog;
        if (dialog != null && dialog.isShowing()) {
            activity.loadingDialog.dismiss();
        }
        ((PictureEditModel) activity.viewModel).cancelApplying(activity.getCurrentFiles());
    }
}
