/*
 * Decides whether a mobile data warning is needed before a network action, and either calls the
 * listener straight away or shows a continue or cancel dialog. The opt-out lives in default shared
 * preferences and is mirrored in cachedNoTipFlag, which ConfirmTipClickListener sets when the user
 * opts out.
 */
package app.network.tip

import com.dorrador.bigbang.ocr.common.utils.ResourceUtils
import android.app.Activity
import android.content.Context
import android.preference.PreferenceManager
import app.util.AppUtils
import com.dorrador.bigbang.ocr.common.lib.R
import com.dorrador.bigbang.ocr.common.utils.ThreadUtils

object MobileDataTip {
    @JvmField
    var cachedNoTipFlag: Boolean? = null

    @JvmStatic
    fun shouldSkipTip(context: Context): Boolean {
        // Only a cached true short-circuits; a null or false cache falls through, so the
        // preference is read again and the result is cached.
        cachedNoTipFlag?.takeIf { it }?.let { return@shouldSkipTip true }
        val skip = PreferenceManager.getDefaultSharedPreferences(context)
            .getBoolean("key_no_need_show_mobile_data_tip", false)
        cachedNoTipFlag = skip
        return skip
    }

    @JvmStatic
    fun showMobileDataTip(activity: Activity, scenes: String, listener: MobileDataTipListener) {
        // The checks run in order, so a stored opt-out proceeds even without Wi-Fi. Both early
        // paths call onProceed on the calling thread, while the dialog is posted to the UI thread.
        when {
            // 1. Don't show if user doesn't want tips
            shouldSkipTip(activity) -> listener.onProceed()
            // 2. Proceed if connected to WiFi
            ResourceUtils.isWifiConnected() -> listener.onProceed()
            else -> // 3. Show tip if mobile data
                ThreadUtils.runOnUiThread {
                    AppUtils.showDialog(
                        activity,
                        activity.getString(R.string.mobile_data_tip_tittle),
                        activity.getString(R.string.mobile_data_tip_content, scenes),
                        activity.getString(R.string.dialog_continue),
                        activity.getString(R.string.dialog_cancel),
                        activity.getString(R.string.no_more_reminders),
                        false,
                        0,
                        ConfirmTipClickListener(activity, listener),
                        CancelTipClickListener(listener),
                        false
                    )
                }
        }
    }

    // Listener for user actions
    abstract class MobileDataTipListener {
        abstract fun onProceed()
        /**
         * Empty by default, so subclasses override it only when cancelling needs work.
         */
        open fun onCancel() {}
    }
}
