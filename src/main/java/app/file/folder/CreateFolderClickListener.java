/*
 * Handles the confirm button of the create-folder dialog. The typed name is trimmed and rejected
 * with a toast if it is empty, contains characters FolderListUtils flags as invalid, or matches an
 * existing normal folder in existingNames; in each of these cases the dialog stays open. A valid
 * name and the filtered label become a CreateFolderTask wrapped in a TimedTask. That task is
 * stored on the controller as pendingTask and posted to the heavy-work thread, then the dialog
 * closes and the move-or-copy popup type is recorded.
 */
package app.file.folder;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;

import app.common.ui.ToastUtils;
import app.fileops.VCodeTracker;
import app.folder.FolderListUtils;
import app.thread.HeavyworkThreadHelper;
import app.thread.TimedTask;

import com.dorrador.bigbang.ocr.file.R;
import com.dorrador.bigbang.ocr.file.ui.dialog.MoveCopyFolderDialog;
import com.dorrador.bigbang.ocr.file.views.FolderEditDialog;

import java.util.List;

/**
 * 创建文件夹弹窗的确定按钮监听
 */
public class CreateFolderClickListener implements View.OnClickListener {
    public final MoveCopyFolderDialog.DialogController dialogCallback;
    public final FolderEditDialog.Builder dialogBuilder;
    public final Activity activity;
    /**
     * Names the new folder name is checked against for duplicates; the check itself is done by
     * FolderListUtils.hasNormalFolderNamed.
     */
    public final List existingNames;
    /**
     * Passed unchanged to CreateFolderTask, along with parentFileId.
     */
    public final int tabType;
    public final String parentFileId;
    public CreateFolderClickListener(MoveCopyFolderDialog.DialogController dialogCallback, FolderEditDialog.Builder dialogBuilder, Activity activity, List existingNames, int tabType, String parentId) {
        this.dialogCallback = dialogCallback;
        this.dialogBuilder = dialogBuilder;
        this.activity = activity;
        this.existingNames = existingNames;

        this.tabType = tabType;
        this.parentFileId = parentId;
    }

    @Override
    public void onClick(View view) {
        //点击创建文件弹框
        VCodeTracker.INSTANCE.reportClick("dialog_mkdir_define", "", false);

        // Trimming means "  a  " is checked and saved as "a", and a name made only of spaces
        // counts as empty.
        final String name = dialogBuilder.getEditView().getText().toString().trim();
        // Each check below returns early, so no task is posted and the user can edit the name and
        // try again.
        if (TextUtils.isEmpty(name)) {
            ToastUtils.show(R.string.file_tips_empty_name);
            return;
        }
        if (FolderListUtils.hasInvalidChars(name)) {//包含特殊字符
            ToastUtils.show(activity.getString(R.string.special_char));
            return;
        }
        if (FolderListUtils.hasNormalFolderNamed(name, existingNames)) {// 判断文件夹是否重名
            ToastUtils.show(activity.getString(R.string.folder1_name_already_exists));
            return;
        }

        // The dialog label goes through FolderListUtils.filterLabel; CreateFolderTask stores it
        // only when the result is not null.
        String label = FolderListUtils.filterLabel(dialogBuilder.getFolderLabel());

        // Replaces any earlier pendingTask on the controller with this one.
        dialogCallback.pendingTask = new TimedTask("ClassifyFolder-newCreateFolder", new CreateFolderTask(dialogCallback, name, parentFileId, tabType, label));
        HeavyworkThreadHelper.postJob(dialogCallback.pendingTask);

        // The dialog closes right after posting, without waiting for the folder to be inserted.
        dialogBuilder.cancelDialog();
        // 创建文件的时候，上报当前选择的是 移动还是复制
        VCodeTracker.INSTANCE.popupType = "type_move_folder".equalsIgnoreCase(dialogCallback.operationType) ? "move" : "copy";
    }
}
