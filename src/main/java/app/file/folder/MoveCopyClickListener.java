/*
 * Confirm handler of the move/copy dialog; it does nothing unless newFolderClickListener is set. A
 * view tagged Boolean false under R.id.confirm_tv is refused with a toast. Otherwise one loading
 * dialog is built on first use and reused, with MoveCopyCancelListener on its close button. The
 * picker dialog is then replaced by the loading dialog, ClassifyFolderTask is posted to the
 * heavy-work thread and kept in scanTask, and the click is forwarded while that task may already
 * be running.
 */
package app.file.folder;

import android.view.View;

import app.common.ui.ToastUtils;
import app.thread.HeavyworkThreadHelper;
import app.thread.TimedTask;
import app.ui.loading.LoadingDialog;

import com.dorrador.bigbang.ocr.file.R;
import com.dorrador.bigbang.ocr.file.ui.dialog.MoveCopyFolderDialog;

public final class MoveCopyClickListener implements View.OnClickListener {

    public final MoveCopyFolderDialog.DialogController dialogState;

    public MoveCopyClickListener(MoveCopyFolderDialog.DialogController dialogController) {
        this.dialogState = dialogController;
    }

    @Override
    public final void onClick(View view) {
        MoveCopyFolderDialog.DialogController dialogState = this.dialogState;
        if (dialogState.newFolderClickListener != null) {
            if (view.getTag(R.id.confirm_tv) instanceof Boolean && !(Boolean) view.getTag(R.id.confirm_tv)) {
                ToastUtils.show(R.string.dialog_move_fail_for_current_folder);
                return;
            }

            if (dialogState.loadingDialog == null) {
                LoadingDialog.Builder builder = new LoadingDialog.Builder(dialogState.mActivity);
                builder.tipEnabled = true;
                builder.showCloseButton = true;
                builder.cancelCallback = new MoveCopyCancelListener(dialogState);
                dialogState.loadingDialog = builder.create();
            }

            if (!dialogState.loadingDialog.isShowing()) {
                dialogState.dialog.dismiss();
                dialogState.loadingDialog.show();
            }

            TimedTask timedTask = new TimedTask("classifyFolderScanFile", new ClassifyFolderTask(dialogState));
            dialogState.scanTask = timedTask;
            HeavyworkThreadHelper.postJob(timedTask);
            dialogState.newFolderClickListener.onClick(view);
        }
    }



}
