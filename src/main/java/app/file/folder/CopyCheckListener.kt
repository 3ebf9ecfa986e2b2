/*
 * Result listener for the copy dialog. It tags the popup as copy, stores the joined folder ids and
 * sets is_namerep to "1" or "0" from the checkbox state. It then reports a define click with the
 * same shared params map.
 */
package app.file.folder

import com.dorrador.bigbang.ocr.core.db.entity.Folder
import com.dorrador.bigbang.ocr.file.ui.dialog.MoveCopyFolderDialog
import app.fileops.VCodeTracker

class CopyCheckListener(
    private val owner: FolderDialogController,
    private val params: HashMap<String, String>,
    private val folders: List<Folder>,
) : MoveCopyFolderDialog.OnMoveResultListener {
    override fun onResult(isChecked: Boolean) {
        VCodeTracker.INSTANCE.popupType = "copy"
        params["file_id"] = owner.joinFolderIds(folders)
        params["is_namerep"] = if (isChecked) "1" else "0"
        VCodeTracker.INSTANCE.reportClickWithSubMode("define", false, params)
    }

}
