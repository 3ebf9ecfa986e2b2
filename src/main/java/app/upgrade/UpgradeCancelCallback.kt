/*
 * Handles the user closing the upgrade loading dialog. It stops the running query and clears
 * UpgradeManager.loadingDialog, so the next user check builds a fresh dialog.
 */
package app.upgrade

import android.util.Log
import app.ui.loading.LoadingDialog
import com.vivo.upgradelibrary.UpgrageModleHelper
import com.dorrador.bigbang.ocr.core.record.log.LogUtils

object UpgradeCancelCallback : LoadingDialog.Builder.CancelCallback {
    override fun onCancel() {
        LogUtils.logTagged(Log.INFO, "UpgradeManager", "user cancel while loading")
        UpgrageModleHelper.getInstance().doStopQuery()
        UpgradeManager.loadingDialog?.dismiss()
        UpgradeManager.loadingDialog = null
    }
}
