/*
 * Opens the folder dialogs (delete, move, copy, move-or-copy choice, new folder and rename) and
 * reports their popups and clicks to VCodeTracker. Each show method returns early for a null or
 * finishing activity, and the list-based ones also return early for an empty list. Each then fills
 * the one shared params map and builds the dialog. Its handlers validate input and pass user
 * decisions to the FolderActionListener. The listener classes in this package and the lambdas here
 * write into the same params map, so what they report depends on which show call last reset it.
 */
package app.file.folder

import android.app.Activity
import android.text.TextUtils
import android.view.View
import androidx.appcompat.app.AlertDialog
import app.common.ui.DensityUtils
import app.common.ui.ToastUtils
import app.fileops.VCodeTracker
import app.folder.FolderListUtils
import app.util.AppUtils
import com.dorrador.bigbang.ocr.core.db.entity.Folder
import com.dorrador.bigbang.ocr.file.R
import com.dorrador.bigbang.ocr.file.ui.dialog.MoveCopyFolderDialog
import com.dorrador.bigbang.ocr.file.ui.dialog.MoveCopySelectTypeDialog
import com.dorrador.bigbang.ocr.file.views.FolderEditDialog

class FolderDialogController {
    /**
     * One map instance for the whole controller. resetParams clears it in place, and handlers
     * created by earlier dialogs keep this same reference.
     */
    val params = HashMap<String, String>()
    /**
     * Receives every user decision; it is read at click time, so replacing it affects dialogs that
     * are already open.
     */
    var listener: FolderActionListener? = null
    /**
     * Last confirm dialog created by showDeleteDialog; it is kept so showDeleteDialog can check
     * whether it is already showing.
     */
    var alertDialog: AlertDialog? = null
    /**
     * Created on the first showSelectTypeDialog call and reused afterwards.
     */
    var selectTypeDialog: MoveCopySelectTypeDialog? = null

    constructor(listener: FolderActionListener?) {
        this.listener = listener
    }

    interface FolderActionListener {
        fun onRename(title: String, folder: Folder, originFolderLabel: String)
        fun onCreateFolder(title: String, parentId: String, folderLabel: String?)
        fun onConfirm()
        fun onSelectType(selectType: String)
        fun onDelete(files: List<Folder>)
    }

    /**
     * Clears and returns the shared map rather than a new one. Example: after showMoveDialog sets
     * op_subj, a later showMkdirDialog call empties it, and the move handlers then report without
     * op_subj.
     */
    fun resetParams(): HashMap<String, String> {
        params.clear()
        return params
    }

    /**
     * Joins folder ids with "|" and no trailing separator. Example: ids a, b, c give "a|b|c"; a
     * single id a gives "a"; a null or empty list gives "".
     */
    fun joinFolderIds(folders: List<Folder>?): String {
        if (folders == null || folders.isEmpty()) {
            return ""
        }
        val stringBuilder = StringBuilder()
        for ((index, folder) in folders.withIndex()) {
            stringBuilder.append(folder.id)
            // The last element gets an empty separator, which is what keeps the trailing "|" out.
            val separator: String = if (index == folders.lastIndex) {
                ""
            } else {
                "|"
            }
            stringBuilder.append(separator)
        }
        return stringBuilder.toString()
    }

    /**
     * Left-button handler of the delete dialog; it only reports the cancel click and leaves
     * closing to the dialog.
     */
    class DeleteCancelListener(private val params: HashMap<String, String>) : View.OnClickListener {
        override fun onClick(v: View?) {
            VCodeTracker.INSTANCE.reportClickWithSubMode("dialog_del_cancel", false, params)
        }

    }

    /**
     * Asks to confirm deleting folders; only the Delete button passes the list to onDelete.
     */
    fun showDeleteDialog(activity: Activity?, folders: List<Folder>?) {
        if (activity == null || activity.isFinishing || folders == null || folders.isEmpty()) {
            return
        }
        val params = resetParams()
        var tipStrId = DensityUtils.getString(R.string.file_tips_delete_file)
        params["op_subj"] = "file"
        // The folder-specific wording and op_subj "folder" apply only to a single-item list, since
        // the guard has already ruled out an empty list, and only when hasNormalFolder is true.
        // Example: two normal folders still get the file wording and op_subj "file".
        if (folders.size <= 1 && FolderListUtils.hasNormalFolder(folders)) {
            tipStrId = DensityUtils.getString(R.string.tips_confirm_delete_folder_and_its_files)
            params["op_subj"] = "folder"
        }
        alertDialog = AppUtils.showConfirmDialog(
            activity,
            tipStrId,
            DensityUtils.getString(R.string.cancel),
            DensityUtils.getString(R.string.delete),
            DeleteCancelListener(params),
            View.OnClickListener {
                // The same folders list captured at show time is the one passed to onDelete.
                VCodeTracker.INSTANCE.reportClickWithSubMode("dialog_del_define", false, params)
                listener?.onDelete(folders)
            })

        // The popup event is reported before the show check below.
        VCodeTracker.INSTANCE.reportPopupEvent("delete", false, params)
        // showDialog
        if (alertDialog == null || !alertDialog!!.isShowing) {
            alertDialog?.show()
        }
    }

    /**
     * Opens the move-destination dialog for the given folders; its outcome is reported through the
     * handlers set up below.
     */
    fun showMoveDialog(
        activity: Activity?,
        folderType: String,
        folders: List<Folder>?
    ) {
        if (activity == null || activity.isFinishing || folders == null || folders.isEmpty()) {
            return
        }

        val params = resetParams()
        params["op_subj"] = "file"
        // Unlike the delete dialog, any list size qualifies here; op_subj becomes "folder"
        // whenever hasNormalFolder returns true.
        if (FolderListUtils.hasNormalFolder(folders)) {
            params["op_subj"] = "folder"
        }

        // selectedFiles is cleared before filling, so the dialog holds exactly this list.
        val builder = MoveCopyFolderDialog.DialogController(activity).apply {
            selectedFiles.run {
                clear()
                addAll(folders)
            }
            operationType = "type_move_folder"
            this.folderType = folderType
            cancelTv.text = DensityUtils.getString(R.string.cancel)
            // file_id is computed at click time and written into the shared map before the cancel
            // report.
            cancelClickListener = View.OnClickListener {
                VCodeTracker.INSTANCE.popupType = "move"
                params["file_id"] = joinFolderIds(folders)
                VCodeTracker.INSTANCE.reportClickWithSubMode("cancel", false, params)
                dialog?.cancel()
            }
            confirmTv.text = DensityUtils.getString(R.string.conform)
            // The new-folder button goes to onConfirm through ConfirmClickListener.
            newFolderClickListener = ConfirmClickListener(this@FolderDialogController)
            // is_namerep records the dialog's checkbox as "1" or "0" next to the joined ids.
            resultListener = MoveCopyFolderDialog.OnMoveResultListener {
                VCodeTracker.INSTANCE.popupType = "move"
                params["is_namerep"] = if (it) "1" else "0"
                params["file_id"] = joinFolderIds(folders)
                VCodeTracker.INSTANCE.reportClickWithSubMode("define", false, params)
            }
        }
        // The popup event is reported after the dialog is shown, with op_subj already set.
        builder.createDialog(activity).show()
        VCodeTracker.INSTANCE.reportPopupEvent("move", false, params)
    }

    /**
     * Lets the user choose between move and copy; the choice goes to onSelectType.
     */
    fun showSelectTypeDialog(activity: Activity?) {
        if (activity == null || activity.isFinishing) {
            return
        }
        // Creates the dialog only once. The listener is set again on every call, and it reads this
        // controller's listener when a type is chosen.
        val dialog = selectTypeDialog ?: MoveCopySelectTypeDialog(activity).also { selectTypeDialog = it }
        dialog.setListener(object : MoveCopySelectTypeDialog.TypeSelectListener {
            override fun onTypeSelected(type: String) {
                listener?.onSelectType(type)
            }
        })
        dialog.show()
    }

    /**
     * Same dialog as showMoveDialog, copying instead of moving.
     */
    fun showCopyFolderDialog(
        activity: Activity?,
        folderType: String,
        folders: List<Folder>?
    ) {
        // Same guard as showMoveDialog; the copy handlers are the separate CopyCancelListener and
        // CopyCheckListener classes.
        if (activity == null || activity.isFinishing || folders == null || folders.isEmpty()) {
            return
        }

        val params = resetParams()
        params["op_subj"] = "file"
        if (FolderListUtils.hasNormalFolder(folders)) {
            params["op_subj"] = "folder"
        }

        // The builder is kept in a variable so CopyCancelListener can receive it and cancel its
        // dialog.
        val builder = MoveCopyFolderDialog.DialogController(activity)
        builder.apply {
            selectedFiles.run {
                clear()
                addAll(folders)
            }
            operationType = "type_copy_folder"
            this.folderType = folderType
            cancelTv.text = DensityUtils.getString(R.string.cancel)
            cancelClickListener = CopyCancelListener(this@FolderDialogController, params, folders, builder)
            confirmTv.text = DensityUtils.getString(R.string.conform)
            newFolderClickListener = ConfirmClickListener(this@FolderDialogController)
            resultListener = CopyCheckListener(this@FolderDialogController, params, folders)
        }
        builder.createDialog(activity).show()
        VCodeTracker.INSTANCE.reportPopupEvent("copy", false, params)
    }

    /**
     * Asks for a new folder name under parentFileId; a valid name that no folder in folders has
     * goes to onCreateFolder with the chosen label.
     */
    fun showMkdirDialog(activity: Activity?, parentFileId: String, folders: List<Folder>?) {
        if (activity == null || activity.isFinishing) {
            return
        }
        // Checks run in order: empty name, then invalid characters, then duplicate name. Each
        // failure shows a toast and leaves the dialog open.
        val builder = FolderEditDialog.Builder(activity)
        builder.setTitle(DensityUtils.getString(R.string.new_folder))
            .setMessage(DensityUtils.getString(R.string.name))
            .setIvEditTextClearVisibility(true)
            .setLeftButton(DensityUtils.getString(R.string.cancel), View.OnClickListener {
                VCodeTracker.INSTANCE.reportClick("dialog_mkdir_cancel", "", false)
                builder.cancelDialog()
            })
            .setRightButton(DensityUtils.getString(R.string.conform), View.OnClickListener {
                VCodeTracker.INSTANCE.reportClick("dialog_mkdir_define", "", false)
                // Kotlin trim drops leading and trailing whitespace before the checks.
                val name = builder.editView.text.toString().trim()
                if (TextUtils.isEmpty(name)) {
                    ToastUtils.show(R.string.file_tips_empty_name)
                    return@OnClickListener
                }
                if (FolderListUtils.hasInvalidChars(name)) {
                    ToastUtils.show(DensityUtils.getString(R.string.special_char))
                    return@OnClickListener
                }
                // Only the names in the passed folders list are checked, through
                // hasNormalFolderNamed.
                if (FolderListUtils.hasNormalFolderNamed(name, folders)) {
                    ToastUtils.show(DensityUtils.getString(R.string.folder1_name_already_exists))
                    return@OnClickListener
                }
                // The label goes through filterLabel before it reaches the listener.
                listener?.onCreateFolder(name, parentFileId, FolderListUtils.filterLabel(builder.folderLabel))
                builder.cancelDialog()
            }).create().show()
        // resetParams empties the shared map here, so the mkdir popup is reported with no params.
        VCodeTracker.INSTANCE.reportPopupEvent("mkdir", false, resetParams())
    }

    /**
     * Cancel handler of the rename dialog. It drops rename_type so the click report leaves out the
     * popup-only key, then closes the dialog.
     */
    class RenameCancelListener(
        private val params: HashMap<String, String>,
        private val builder: FolderEditDialog.Builder
    ) : View.OnClickListener {
        override fun onClick(v: View?) {
            params.remove("rename_type")
            VCodeTracker.INSTANCE.reportClickWithSubMode("dialog_rename_cancel", false, params)
            builder.cancelDialog()
        }

    }

    /**
     * Asks for a new name for folder, prefilled with its current name. A rename reaches onRename
     * only when the name or, for normal folders, the label has changed.
     */
    fun showRenameDialog(activity: Activity?, folder: Folder, folders: List<Folder>?) {
        if (activity == null || activity.isFinishing) {
            return
        }

        val params = resetParams()
        // op_subj is "folder" only for type exactly "normal"; any other type counts as "file".
        params["op_subj"] = if ("normal" != folder.type) "file" else "folder"
        params["file_id"] = joinFolderIds(DensityUtils.toSingleList(folder))

        val builder = FolderEditDialog.Builder(activity)
        builder.setTitle(DensityUtils.getString(R.string.folder_rename_dialog_title))
            .setMessage(DensityUtils.getString(R.string.name))
            .setIvEditTextClearVisibility(true)
            .setLeftButton(
                DensityUtils.getString(R.string.cancel),
                RenameCancelListener(params, builder)
            )
            .setRightButton(DensityUtils.getString(R.string.conform),
                View.OnClickListener {
                    // rename_type was added only for the popup event at show time, so it is
                    // removed before the save report.
                    params.remove("rename_type")
                    VCodeTracker.INSTANCE.reportClickWithSubMode("dialog_rename_save", false, params)

                    //添加文件夹标签
                    var hasChanged = false

                    //旧的
                    val folderLabelOld: String?
                    val folderLabelNew: String?

                    if ("normal".equals(
                            folder.type,
                            ignoreCase = true
                        )
                    ) {
                        //旧
                        folderLabelOld = FolderListUtils.filterLabel(folder.label)
                        //新
                        folderLabelNew = FolderListUtils.filterLabel(builder.folderLabel)

                        // These branches set hasChanged exactly when the filtered old and new
                        // labels differ, with null counting as a value. Example: old "work" and
                        // new null gives true; both null gives false.
                        if (folderLabelOld == null && folderLabelNew == null) {
                            //如果都为空 没有变化
                            hasChanged = false
                        } else if (folderLabelOld == null && folderLabelNew != null) {
                            //老的没值，新的有值
                            hasChanged = true
                        } else if (folderLabelOld != null && folderLabelNew == null) {
                            //老的有值，新的没值
                            hasChanged = true
                        } else if (folderLabelOld != null && folderLabelNew != null) {
                            //都有值
                            if (folderLabelOld != folderLabelNew) {
                                //但是值发生了变化
                                hasChanged = true
                            }
                        }
                    } else {
                        // Folders that are not normal never carry a label, so hasChanged stays
                        // false for them.
                        folderLabelNew = null
                    }

                    // The loop below trims characters up to ' ' (control characters and space)
                    // from both ends. It moves index forward to the first visible character, then
                    // moves lastIndex back from the end.
                    val editText = builder.editView
                    val charSequence = editText.text!!.toString()
                    var lastIndex = charSequence.length - 1
                    var index = 0
                    var isNoInput = false
                    while (index <= lastIndex) {
                        //正向和反向遍历
                        val word =
                            if (isNoInput) charSequence[lastIndex] else charSequence[index]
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
                    // Example: "  ab  " ends with index 2 and lastIndex 3, giving "ab". All spaces
                    // move index past lastIndex, giving "", which the check below rejects.
                    val newTitle = charSequence.subSequence(index, lastIndex + 1).toString()
                    if (TextUtils.isEmpty(newTitle)) {
                        ToastUtils.show(R.string.file_tips_empty_name)
                        return@OnClickListener
                    }

                    // An unchanged name with an unchanged label just closes the dialog without
                    // calling the listener.
                    if ((folder.name != newTitle) || hasChanged) {
                        //判断非法字符
                        if (FolderListUtils.hasInvalidChars(newTitle)) {
                            ToastUtils.show(DensityUtils.getString(R.string.special_char))
                            return@OnClickListener
                        }
                        if ("normal".equals(folder.type, ignoreCase = true)) {
                            //判断重名文件夹
                            if (FolderListUtils.hasNormalFolderNamed(newTitle, folders) && folder.name != newTitle) {
                                ToastUtils.show(DensityUtils.getString(R.string.folder1_name_already_exists))
                                return@OnClickListener
                            }
                        } else if ("doc_scan".equals(folder.type, ignoreCase = true)
                            || "certificate".equals(folder.type, ignoreCase = true)
                            || "recognize".equals(folder.type, ignoreCase = true)
                            || "table".equals(folder.type, ignoreCase = true)
                            || "doc_ppt".equals(folder.type, ignoreCase = true)
                        ) {
                            //判断重名文件夹
                            if (FolderListUtils.hasSpecialFolderNamed(newTitle, folders)) {
                                ToastUtils.show(
                                    DensityUtils.getString(
                                        R.string.folder_name_already_exists
                                    )
                                )
                                return@OnClickListener
                            }
                        }
                        // The label argument is the new label, or "" when it was cleared; it is
                        // also "" when the label did not change.
                        listener?.onRename(
                            newTitle,
                            folder,
                            if (hasChanged) folderLabelNew ?: "" else ""
                        )
                        builder.cancelDialog()
                    } else {
                        builder.cancelDialog()
                    }
                }
            ).create().show()
        // rename_type is set only after the dialog is shown, and the click handlers remove it
        // before reporting.
        params["rename_type"] = "other"
        VCodeTracker.INSTANCE.reportPopupEvent("rename", false, params)
        // The edit field is prefilled after showing, and only when the current name is not blank.
        if (folder.name != null && !folder.name.isBlank()) {
            builder.setEditInfo(folder.name)
        }
    }
}
