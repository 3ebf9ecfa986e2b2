package app.upgrade

import android.content.DialogInterface
import com.vivo.upgradelibrary.UpgrageModleHelper
import com.dorrador.bigbang.ocr.common.utils.ThreadUtils

/**
 * Listener for upgrade dialog dismiss events.
 * Shows the upgrade dialog after dismiss.
 */
object UpgradeDismissListener : DialogInterface.OnDismissListener {
    /**
     * Posts a delayed task to show the upgrade dialog.
     */
    override fun onDismiss(dialog: DialogInterface?) {
        // Reopens the library's upgrade dialog 300 ms after this dialog closes, using the main
        // handler. The same shared Runnable object is posted every time.
        ThreadUtils.mainHandler.postDelayed(ShowUpgradeDialogTask, 300)
    }

    /**
     * Task to show the upgrade dialog.
     */
    object ShowUpgradeDialogTask : Runnable {
        /**
         * Shows the upgrade dialog.
         */
        override fun run() {
            UpgrageModleHelper.getInstance().showDialog()
        }
    }
}
