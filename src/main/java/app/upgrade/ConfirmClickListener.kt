/*
 * Same bridge as the cancel listener: a tap forwards the CompatDialog's underlying dialog with
 * BUTTON_POSITIVE to the wrapped listener.
 */
package app.upgrade

import android.content.DialogInterface
import android.view.View
import com.vivo.upgradelibrary.vivostyledialog.widget.CompatDialog

/**
 * 确认点击事件
 */
class ConfirmClickListener(private val listener: DialogInterface.OnClickListener, private val dialog: CompatDialog) : View.OnClickListener {
    override fun onClick(v: View?) {
        listener.onClick(dialog.dialog, DialogInterface.BUTTON_POSITIVE)
    }
}
