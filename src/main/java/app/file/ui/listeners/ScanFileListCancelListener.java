/*
 * Handles the cancel text from the loading dialog in ScanFileListActivity. It stops the album save
 * through the share helper and closes the cancellable dialog; for any other flag it sets the view
 * model's loading flag.
 */
package app.file.ui.listeners;

import android.app.Dialog;

import app.share2.ShareHandler;
import app.ui.loading.LoadingDialog;

import com.dorrador.bigbang.ocr.file.ui.activity.ScanFileListActivity;

public final class ScanFileListCancelListener implements LoadingDialog.Builder.TextCallback {
    public final ScanFileListActivity activity;

    public ScanFileListCancelListener(ScanFileListActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void accept(String cancelFlag) {
        ScanFileListActivity activity = this.activity;
        // In the album-save branch, setting loading on the helper stops the save, and then the
        // cancellable dialog is cancelled if it exists.
        if (cancelFlag == "save_bitmap_to_album") {
            ShareHandler shareHandler = activity.shareHelper;
            if (shareHandler != null) {
                shareHandler.loading = true;
            }
            Dialog dialog = activity.cancellableLoadingDialog;
            if (dialog != null) {
                dialog.cancel();
                return;
            }
            return;
        }
        // Every other flag, null included, only sets isLoading on the view model.
        activity.viewModel.isLoading = true;
    }
}
