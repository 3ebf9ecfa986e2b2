/*
 * Cancel handler for the new-folder dialog that reports a dialog_mkdir_cancel click and closes the
 * dialog through its builder.
 */
package app.file.folder

import android.view.View
import app.fileops.VCodeTracker
import com.dorrador.bigbang.ocr.file.views.FolderEditDialog

class MkdirCancelListener(private val builder: FolderEditDialog.Builder) : View.OnClickListener {
    override fun onClick(v: View?) {
        VCodeTracker.INSTANCE.reportClick("dialog_mkdir_cancel", "", false)
        builder.cancelDialog()
    }

}
