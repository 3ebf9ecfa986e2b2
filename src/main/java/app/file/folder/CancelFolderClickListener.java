/*
 * Handles the cancel button of the new-folder dialog that opens during a move or copy. It reports
 * the click, records whether the pending operation is a move or a copy, and closes the dialog; no
 * folder is created.
 */
package app.file.folder;

import android.view.View;

import app.fileops.VCodeTracker;

import com.dorrador.bigbang.ocr.file.ui.dialog.MoveCopyFolderDialog;
import com.dorrador.bigbang.ocr.file.views.FolderEditDialog;

/*
 *  移动/复制到新文件夹弹窗的 *取消* 按钮被点击的监听
 */
public class CancelFolderClickListener implements View.OnClickListener {
    /**
     * Only operationType is read from this controller, to choose the popup type.
     */
    public final MoveCopyFolderDialog.DialogController dialogCallback;
    public final FolderEditDialog.Builder dialogBuilder;
    public CancelFolderClickListener(MoveCopyFolderDialog.DialogController dialogCallback, FolderEditDialog.Builder dialogBuilder) {
        this.dialogCallback = dialogCallback;
        this.dialogBuilder = dialogBuilder;
    }

    /**
     * Reports the cancel click first. It then sets popupType to "move" only when operationType
     * equals "type_move_folder" ignoring case; null or any other value gives "copy". The dialog
     * closes last.
     */
    @Override
    public void onClick(View view) {
        //点击创建文件夹弹框取消按钮
        VCodeTracker.INSTANCE.reportClick("dialog_mkdir_cancel", "", false);
        // 上报取消创建文件时，当前选择的是 移动还是复制
        VCodeTracker.INSTANCE.popupType = "type_move_folder".equalsIgnoreCase(dialogCallback.operationType) ? "move" : "copy";
        dialogBuilder.cancelDialog();
    }
}
