/*
 * Cancel handler of the move/copy dialog: it calls cancelClickListener when one is set, then
 * always dismisses the dialog and calls cancelTasks, in that order.
 */
package app.file.folder;

import android.view.View;

import com.dorrador.bigbang.ocr.file.ui.dialog.MoveCopyFolderDialog;

public final class MoveCopyDialogClickListener implements View.OnClickListener {

    public final MoveCopyFolderDialog.DialogController dialogState;

    public MoveCopyDialogClickListener(MoveCopyFolderDialog.DialogController dialogController) {
        this.dialogState = dialogController;
    }

    @Override
    public final void onClick(View view) {
        MoveCopyFolderDialog.DialogController dialogState = this.dialogState;
        if (dialogState.cancelClickListener != null) {
            dialogState.cancelClickListener.onClick(view);
        }

        dialogState.dialog.dismiss();
        dialogState.cancelTasks();
    }

}
