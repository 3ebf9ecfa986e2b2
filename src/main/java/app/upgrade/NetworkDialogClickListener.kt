/*
 * Bridges a dialog button press to a view click listener. Only the positive button forwards to
 * clickListener with the stored view; every other button just logs. The dialog is dismissed either
 * way.
 */
package app.upgrade

import android.content.DialogInterface
import android.util.Log
import android.view.View
import com.dorrador.bigbang.ocr.core.record.log.LogUtils

class NetworkDialogClickListener(
    private val clickListener: View.OnClickListener, private val view: View
) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface?, which: Int) {
        if (which == DialogInterface.BUTTON_POSITIVE) {
            LogUtils.logTagged(Log.INFO, "UpgradeManager", "NetworkDialog: continue")
            clickListener.onClick(view)
        } else {
            LogUtils.logTagged(Log.INFO, "UpgradeManager", "NetworkDialog: cancel")
        }
        dialog?.dismiss()
    }
}
