/*
 * Passed to the loading dialog's showWithTimeout. On cancel it stops the pending query and shows
 * code 30 through handleToast, which is the network error string.
 */
package app.upgrade

import android.content.DialogInterface
import android.util.Log
import com.vivo.upgradelibrary.UpgrageModleHelper
import com.dorrador.bigbang.ocr.core.record.log.LogUtils

object UpgradeTimeoutHandler : DialogInterface.OnCancelListener {
    override fun onCancel(dialog: DialogInterface?) {
        LogUtils.logTagged(Log.INFO, "UpgradeManager", "timeout cancel while loading")
        UpgrageModleHelper.getInstance().doStopQuery()
        UpgradeManager.handleToast(30)
    }
}
