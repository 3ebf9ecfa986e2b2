/*
 * Click handler that forwards every click to the owner's listener onConfirm, when one is set.
 */
package app.file.folder

import android.view.View

class ConfirmClickListener(private val owner: FolderDialogController) : View.OnClickListener {
    override fun onClick(v: View?) {
        owner.listener?.onConfirm()
    }

}
