package app.file.share

import app.share2.PdfCreator
import com.dorrador.bigbang.ocr.file.ui.fragment.BaseFileMainFragment

/**
 * Close button of the file list's progress dialog: closes the dialog and stops the PDF being
 * made.
 */
class DialogCancelHandler(private val fragment: BaseFileMainFragment<*>) :
    app.ui.loading.LoadingDialog.Builder.CancelCallback {
    override fun onCancel() {
        fragment.secondaryDialog?.let {
            if (it.isShowing) {
                it.dismiss()
            }
        }
        PdfCreator.getInstance().cancel()
    }
}
