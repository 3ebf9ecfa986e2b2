/*
 * Runnable that preselects filter types in the dialog's adapter: only all_doc when mIsFilterAll is
 * true, otherwise the dialog's selectedTypes.
 */
package app.file.folder

import com.dorrador.bigbang.ocr.file.ui.dialog.FileFilterDialog

class FileFilterRunnable(private val mDialog: FileFilterDialog,private val mIsFilterAll: Boolean) : Runnable {
    override fun run() {
        if (mIsFilterAll) {
            mDialog.adapter.selectMulti(true, listOf("all_doc"))
        } else {
            mDialog.adapter.selectMulti(true, mDialog.selectedTypes)
        }
    }
}
