/*
 * Checks and applies a new name typed into the folder-edit dialog for one file of the office
 * transform folder. The file's extension is taken from its current path and kept. The typed base
 * name must be non-empty, must differ from the current name, must hold no special characters and
 * must not clash with any convertible file in the given list. On success the file is renamed
 * through AppUtils, the view model's startTransform is called, the adapter is refreshed and the
 * dialog closes. When a check fails, a toast is shown and the dialog stays open.
 */
package app.file.ui.listeners;

import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import app.common.ui.DensityUtils;
import app.common.ui.ToastUtils;
import app.fileops.VCodeTracker;
import app.folder.FolderListUtils;
import app.util.AppUtils;

import app.util.StringUtils;

import com.dorrador.bigbang.ocr.common.model.FileInfoBean;
import com.dorrador.bigbang.ocr.core.record.log.LogUtils;
import com.dorrador.bigbang.ocr.file.R;
import com.dorrador.bigbang.ocr.file.ui.activity.OfficeTransformFolderActivity;
import com.dorrador.bigbang.ocr.file.views.FolderEditDialog;
import com.dorrador.bigbang.ocr.file.utils.FolderNameValidator;

import java.io.File;
import java.util.List;

public class RenameFolderConfirmListener implements View.OnClickListener {

    public final OfficeTransformFolderActivity activity;
    public final FileInfoBean fileInfo;
    public final FolderEditDialog.Builder dialogBuilder;
    public final List files;

    public RenameFolderConfirmListener(OfficeTransformFolderActivity activity, FileInfoBean fileInfo,
                                       FolderEditDialog.Builder dialogBuilder, List files) {
        this.activity = activity;
        this.fileInfo = fileInfo;
        this.dialogBuilder = dialogBuilder;
        this.files = files;
    }

    @Override
    public void onClick(View v) {
        VCodeTracker.INSTANCE.reportClick("dialog_rename_save", "", false);

        // With no file to rename, the dialog is only closed.
        if (fileInfo == null) {
            LogUtils.logTagged(Log.WARN, "OfficeTransformFolderActivity", "folder is null return");
            dialogBuilder.cancelDialog();
            return;
        }

        // The suffix is the text after the last dot, but only when that dot lies in the last path
        // segment: "a/b.pdf" gives "pdf", while "a.b/c" gives "" because the separator comes after
        // the dot.
        final String suffix;
        final String oldName = fileInfo.getFilePath();
        if (DensityUtils.isNullOrEmpty(oldName)) {
            suffix = "";
        } else {
            int indexPoint = oldName.lastIndexOf('.');
            int indexPathSeparator = oldName.lastIndexOf(File.separator);
            if (indexPoint == -1 || indexPathSeparator >= indexPoint) {
                suffix = "";
            } else {
                suffix = oldName.substring(indexPoint + 1);
            }
        }
        final String name = dialogBuilder.getEditView().getText().toString().trim();
        if (TextUtils.isEmpty(name)) {//没有输入名字
            ToastUtils.show(R.string.file_tips_empty_name);
            return;
        }
        // With an empty suffix the new name still ends in a dot, so "report" becomes "report.".
        final String newName = StringUtils.concat(name, ".", suffix);
        //名字没有发生改变不进行更新
        if (fileInfo.getFileName().equals(newName)) {
            dialogBuilder.cancelDialog();
            return;
        }

        //名字包含特殊字符
        if (FolderNameValidator.containsSpecialChar(name)) {
            ToastUtils.show(activity.getString(R.string.special_char));
            return;
        }

        boolean alreadyExist = false;
        // Only files of a convertible type are compared, so a file of another type with the same
        // name does not block the rename.
        if (files != null && files.size() != 0) {
            for (Object fileObj : files) {
                FileInfoBean file = (FileInfoBean) fileObj;
                //判断新名字是否已经存在该文件列表当中
                if (file != null && FolderListUtils.isConvertibleType(file.getType())) {
                    String hasName = file.getFileName();
                    if (newName.equals(hasName)) {
                        alreadyExist = true;
                        break;
                    }
                }
            }
        }
        if (alreadyExist) {
            ToastUtils.show(DensityUtils.getString(R.string.file_name_already_exists));
            return;
        }
        // The file on disk gets the same base-plus-suffix name that was checked above.
        AppUtils.renameFile(fileInfo.getFilePath(), name + "." + suffix);
        activity.viewModel.startTransform();
        //通知数据更新
        activity.adapter.notifyDataSetChanged();
        dialogBuilder.cancelDialog();
    }
}
