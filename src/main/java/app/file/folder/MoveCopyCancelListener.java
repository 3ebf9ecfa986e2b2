/*
 * Close-button handler for the loading dialog shown during a move or copy. It sets isCancelled,
 * which ClassifyFolderTask checks before each folder, and dismisses the loading dialog; a folder
 * already being processed still finishes.
 */
package app.file.folder;

import app.ui.loading.LoadingDialog;

import com.dorrador.bigbang.ocr.file.ui.dialog.MoveCopyFolderDialog;

public final class MoveCopyCancelListener implements LoadingDialog.Builder.CancelCallback {

    public final MoveCopyFolderDialog.DialogController dialogState;

    public MoveCopyCancelListener(MoveCopyFolderDialog.DialogController dialogController) {
        this.dialogState = dialogController;
    }

    @Override
    public final void onCancel() {
        MoveCopyFolderDialog.DialogController dialogState = this.dialogState;
        dialogState.isCancelled = true;
        dialogState.loadingDialog.dismiss();
    }
}
