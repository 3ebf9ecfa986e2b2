/*
 * Intercepts taps on the upgrade library's dialog buttons. When the device is offline and the
 * upgrade is not forced, a tap on button 0 only shows a toast. When the device is on mobile data
 * rather than Wi-Fi, the library dialog is hidden. A delayed DialogRunnable then builds a
 * confirmation dialog from the library's message layout. Its continue and cancel buttons report
 * positive or negative clicks through NetworkDialogClickListener. That listener wraps the
 * library's original click listener and view.
 */
package app.upgrade

import com.dorrador.bigbang.ocr.common.utils.ResourceUtils
import android.annotation.SuppressLint
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import com.vivo.upgradelibrary.UpgrageModleHelper
import com.vivo.upgradelibrary.common.interfaces.OnUpgradeButtonOnClickListener
import com.dorrador.bigbang.ocr.common.utils.ThreadUtils
import com.dorrador.bigbang.ocr.core.record.log.LogUtils
import com.dorrador.bigbang.ocr.main.R
import app.util.AppUtils

/**
 * 升级点击事件监听器
 */
class UpgradeButtonClickListener(private val forced: Boolean) : OnUpgradeButtonOnClickListener {

    /**
     * Returns false only on the connected, non-Wi-Fi branch that queues the custom dialog. Every other
     * path returns true.
     */
    override fun onUpgradeButtonOnClick(
        level: Int,
        button_id: Int,
        view: View?,
        usual_clk: View.OnClickListener?,
        actions: MutableMap<Int, View.OnClickListener>?,
    ): Boolean {
        LogUtils.logTagged(Log.INFO, "UpgradeManager", "onUpgradeButtonClick: level = $level, btnId = $button_id")
        // The check applies only to button 0; other buttons, and any button in a forced upgrade,
        // fall through.
        if (!ResourceUtils.isNetworkConnected() && !forced && button_id == 0) {
            UpgradeManager.handleToast(30)
            return true
        }
        // Both view and usual_clk must be non-null because the deferred dialog needs them. The
        // network is queried again here, so this branch needs a live non-Wi-Fi connection.
        if (view != null && usual_clk != null && button_id == 0 &&
            ResourceUtils.isNetworkConnected() && !ResourceUtils.isWifiConnected()) {
            UpgrageModleHelper.getInstance().hideDialog()
            // The replacement dialog runs on ThreadUtils.mainHandler 300 ms after the library dialog
            // is hidden.
            ThreadUtils.mainHandler.postDelayed(DialogRunnable(usual_clk, view), 300)
            return false
        }
        return true
    }

    /**
     * Holds the library's click listener and the tapped view until the delayed post runs.
     */
    private class DialogRunnable(private val listener: View.OnClickListener, private val view: View) : Runnable {

        override fun run() {
            showDialog(listener, view)
        }

        @SuppressLint("InflateParams")
        private fun showDialog(listener: View.OnClickListener, view: View) {
            // The view's context is used both for inflation and for the dialog.
            val context = view.context
            val clickListener = NetworkDialogClickListener(listener, view)
            val dismissListener = UpgradeDismissListener
            // Inflated without a parent because CompatDialog.setView supplies the container.
            val contentView = LayoutInflater.from(context).inflate(R.layout.vivo_upgrade_dialog_message_my, null)
            contentView.findViewById<TextView>(R.id.vivo_upgrade_title)?.setText(R.string.mobile_data_tip_tittle)
            // The description title stays visible but has its text cleared.
            contentView.findViewById<TextView>(R.id.vivo_upgrade_desc_title).let {
                it.visibility = View.VISIBLE
                it.text = null
            }
            contentView.findViewById<TextView>(R.id.vivo_upgrade_desc_message)?.let {
                it.visibility = View.VISIBLE
                it.setText(R.string.network_state_content)
            }
            // Hides every section of the reused layout that does not apply to a network warning.
            contentView.findViewById<View>(R.id.version_size_layout)?.visibility = View.GONE
            contentView.findViewById<View>(R.id.version_size_layout)?.visibility = View.GONE
            contentView.findViewById<View>(R.id.vivo_upgrade_v_fun_guide)?.visibility = View.GONE
            contentView.findViewById<View>(R.id.vivo_upgrade_install_message)?.visibility = View.GONE
            contentView.findViewById<View>(R.id.vivo_upgrade_no_more_warning)?.visibility = View.GONE
            contentView.findViewById<View>(R.id.vivo_upgrade_traffic_upgrade)?.visibility = View.GONE
            contentView.findViewById<View>(R.id.vivo_upgrade_download_progress_layout)?.visibility = View.GONE
            contentView.findViewById<View>(R.id.vivo_upgrade_errormsg)?.visibility = View.GONE
            contentView.findViewById<View>(R.id.vivo_upgrade_singleBtnLayout)?.visibility = View.GONE
            val dialog = com.vivo.upgradelibrary.vivostyledialog.widget.CompatDialog(context)
                .setView(contentView).buildDialog()
            dialog.show()
            // Back presses and outside taps cannot dismiss the dialog; only the two buttons can.
            dialog.setCancelable(false)
            dialog.setOnDismissListener(dismissListener)

            // Buttons are wired after the dialog is built because each click listener needs the
            // built dialog.
            contentView.findViewById<TextView>(R.id.vivo_upgrade_ok)?.run {
                visibility = View.VISIBLE
                setText(R.string.dialog_continue)
                setOnClickListener(ConfirmClickListener(clickListener, dialog))
            }
            contentView.findViewById<TextView>(R.id.vivo_upgrade_cancel)?.run {
                visibility = View.VISIBLE
                setText(R.string.dialog_cancel)
                setOnClickListener(CancelClickListener(clickListener, dialog))
            }
            dialog.show()
        }
    }
}
