/*
 * Forwards a dialog button toggle to the tip listener's onCancel, ignoring both the view and the
 * checked state.
 */
package app.network.tip

import android.view.View
import app.network.tip.MobileDataTip.MobileDataTipListener

// Listener for 'Cancel' button
class CancelTipClickListener(private val listener: MobileDataTipListener) : TaggedClickListener() {
    override fun onToggle(view: View?, isChecked: Boolean) {
        listener.onCancel()
    }
}
