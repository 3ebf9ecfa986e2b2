/*
 * Cancel handler for the copy dialog. It tags the tracker popup as copy and writes the pipe-joined
 * folder ids as file_id into the shared params map. It then reports a cancel click and cancels the
 * dialog.
 */
package app.file.folder

import android.view.View
import com.dorrador.bigbang.ocr.core.db.entity.Folder
import com.dorrador.bigbang.ocr.file.ui.dialog.MoveCopyFolderDialog
import app.fileops.VCodeTracker

class CopyCancelListener(
    private val owner: FolderDialogController,
    private val params: HashMap<String, String>,
    private val folders: List<Folder>,
    private val dialog: MoveCopyFolderDialog.DialogController,
) : View.OnClickListener {
    override fun onClick(v: View?) {
        VCodeTracker.INSTANCE.popupType = "copy"
        params["file_id"] = owner.joinFolderIds(folders)
        VCodeTracker.INSTANCE.reportClickWithExtras("cancel", params)
        dialog.dialog?.cancel()
    }

}
