package app.file.ui.listeners;

import android.app.Dialog;

import app.ui.loading.LoadingDialog;

import com.dorrador.bigbang.ocr.file.ui.activity.PictureEditActivity;
import com.dorrador.bigbang.ocr.file.viewmodel.PictureEditModel;

public final class PictureEditDialogCancelListener implements LoadingDialog.Builder.CancelCallback {
    public final PictureEditActivity activity;

    public PictureEditDialogCancelListener(PictureEditActivity activity2) {
        this.activity = activity2;
    }

    @Override
    public final void onCancel() {
        PictureEditActivity activity2 = this.activity;
        Dialog dialog = activity2.loadingDialog;
        if (dialog != null && dialog.isShowing()) {
            activity2.loadingDialog.dismiss();
        }
        ((PictureEditModel) activity2.viewModel).cancelApplying(activity2.getCurrentFiles());
    }
}
