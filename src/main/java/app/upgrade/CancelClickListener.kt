/*
 * Turns a view click into a dialog click. It forwards to the wrapped listener the underlying
 * dialog of the CompatDialog and BUTTON_NEGATIVE.
 */
package app.upgrade

import android.content.DialogInterface
import android.view.View
import com.vivo.upgradelibrary.vivostyledialog.widget.CompatDialog

/**
 * 取消点击事件
 */
class CancelClickListener(
    private val listener: DialogInterface.OnClickListener,
    private val dialog: CompatDialog
) : View.OnClickListener {
    override fun onClick(v: View?) {
        listener.onClick(dialog.dialog, DialogInterface.BUTTON_NEGATIVE)
    }
}
