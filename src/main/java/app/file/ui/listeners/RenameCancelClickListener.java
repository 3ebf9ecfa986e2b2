/*
 * Handles the cancel button of the rename dialog. It reports a "dialog_rename_cancel" click to the
 * tracker and then closes the dialog through the builder that was passed in at construction.
 */
package app.file.ui.listeners;

import android.view.View;

import app.fileops.VCodeTracker;

import com.dorrador.bigbang.ocr.file.ui.activity.OfficeTransformFolderActivity;
import com.dorrador.bigbang.ocr.file.views.FolderEditDialog;

public class RenameCancelClickListener implements View.OnClickListener {

    public final FolderEditDialog.Builder dialogBuilder;

    public RenameCancelClickListener(OfficeTransformFolderActivity activity, FolderEditDialog.Builder dialogBuilder) {
        this.dialogBuilder = dialogBuilder;
    }

    @Override
    public void onClick(View v) {
        VCodeTracker.INSTANCE.reportClick("dialog_rename_cancel", "", false);
        //取消关闭弹窗
        dialogBuilder.cancelDialog();
    }
}
