/*
 * Confirm handler for the new-folder dialog. It reports the click, then trims the typed name of
 * characters up to ' ' at both ends. The trimmed name must be non-empty, free of invalid
 * characters and not already used by a normal folder in folders. If all checks pass, it passes the
 * name, parentId and filtered label to the owner's listener onCreateFolder and closes the dialog.
 * Any failed check shows a toast and leaves the dialog open.
 */
package app.file.folder

import android.text.TextUtils
import android.view.View
import app.common.ui.DensityUtils
import app.common.ui.ToastUtils
import app.fileops.VCodeTracker
import app.folder.FolderListUtils
import com.dorrador.bigbang.ocr.core.db.entity.Folder
import com.dorrador.bigbang.ocr.file.R
import com.dorrador.bigbang.ocr.file.views.FolderEditDialog

class MkdirConfirmListener(
    private val owner: FolderDialogController,
    private val builder: FolderEditDialog.Builder,
    private val folders: List<Folder>,
    private val parentId: String,
) : View.OnClickListener {
    override fun onClick(v: View?) {
        VCodeTracker.INSTANCE.reportClick("dialog_mkdir_define", "", false)
        // Same two-ended scan as in showRenameDialog. Example: " x " gives index 1 and lastIndex
        // 1, so the name is "x"; a blank entry gives "".
        val charSequence = builder.editView.text!!.toString()
        var lastIndex = charSequence.length - 1
        var index = 0
        var isNoInput = false
        while (index <= lastIndex) {
            //正向和反向遍历
            val word = if (isNoInput) charSequence[lastIndex] else charSequence[index]
            if (!isNoInput) {
                if (word <= ' ') {
                    index++
                } else {
                    isNoInput = true
                }
            } else {
                if (word <= ' ') {
                    lastIndex--
                } else {
                    break
                }
            }
        }
        val newTitle = charSequence.subSequence(index, lastIndex + 1).toString()
        if (TextUtils.isEmpty(newTitle)) {
            ToastUtils.show(R.string.file_tips_empty_name)
            return
        }

        if (FolderListUtils.hasInvalidChars(newTitle)) {
            ToastUtils.show(DensityUtils.getString(R.string.special_char))
            return
        }

        //判断重名文件夹
        if (FolderListUtils.hasNormalFolderNamed(newTitle, folders)) {
            ToastUtils.show(DensityUtils.getString(R.string.folder1_name_already_exists))
        } else {
            //添加文件夹标签
            val folderLabelNew = FolderListUtils.filterLabel(builder.folderLabel)
            owner.listener?.onCreateFolder(newTitle, parentId, folderLabelNew)
            builder.cancelDialog()
        }
    }

}
