/*
 * Handles the continue button of the mobile data tip: when its toggle is checked it remembers the
 * opt-out, then it always lets the caller proceed.
 */
package app.network.tip

import android.app.Activity
import android.preference.PreferenceManager
import android.view.View
import app.network.tip.MobileDataTip.MobileDataTipListener

// Listener for 'Continue' button
class ConfirmTipClickListener(
    private val activity: Activity,
    private val listener: MobileDataTipListener
) : TaggedClickListener() {
    override fun onToggle(view: View?, isChecked: Boolean) {
        if (isChecked) {
            // Setting the in-memory flag as well lets shouldSkipTip return true at once, without
            // reading preferences.
            MobileDataTip.cachedNoTipFlag = true
            PreferenceManager.getDefaultSharedPreferences(activity)
                .edit()
                .putBoolean("key_no_need_show_mobile_data_tip", true)
                .apply()
        }
        listener.onProceed()
    }
}
