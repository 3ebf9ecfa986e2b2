/*
 * Runs app update checks through the upgrade library and publishes the resulting version info
 * through upgradeInfoLiveData. checkUpgrade may first show a shared loading dialog, then starts a
 * query. The query's UpgradeQueryListener dismisses that dialog, stores or clears the last seen
 * update in MmkvStore through saveAndNotifyUpdate, and then either hands off to the download flow
 * or shows a status toast. loadingDialog is state shared with UpgradeCancelCallback, and toasts
 * appear only for checks the user started.
 */
package app.upgrade

import com.dorrador.bigbang.ocr.common.utils.ResourceUtils
import android.app.Activity
import android.util.Log
import androidx.lifecycle.MutableLiveData
import app.common.ui.AppInfo
import app.common.ui.ToastUtils
import app.storage.MmkvStore
import app.ui.loading.LoadingDialog
import app.util.AppUtils
import com.vivo.upgradelibrary.UpgradeConfigure
import com.vivo.upgradelibrary.UpgrageModleHelper
import com.vivo.upgradelibrary.common.interfaces.OnUpgradeQueryListener
import com.vivo.upgradelibrary.common.interfaces.ToastListener
import com.vivo.upgradelibrary.upmode.appdialog.AppUpdateInfo
import com.dorrador.bigbang.ocr.core.record.log.LogUtils
import com.dorrador.bigbang.ocr.main.R

/**
 * 升级管理类
 */

object UpgradeManager {
    /**
     * init posts a first value built from stored or current version data, so observers have a
     * version to show before any query runs.
     */
    @JvmField
    var upgradeInfoLiveData = MutableLiveData<UpgradeInfo>()
    /**
     * Set only by user-started checks; UpgradeCancelCallback and the query result reset it to
     * null.
     */
    @JvmField
    var loadingDialog: LoadingDialog? = null

    init {
        UpgrageModleHelper.getInstance().builder.setSupportNightMode(true)
        UpgrageModleHelper.getInstance().builder.setIgnoreDays(3)
        UpgrageModleHelper.getInstance().builder.setDialoglayoutXml("vivo_upgrade_dialog_message_my")
        // Passing null takes the fallback branch, which publishes a saved newer version if there
        // is one and the installed version otherwise.
        saveAndNotifyUpdate(null)
        LogUtils.logTagged(Log.DEBUG, "UpgradeManager", "keepUpgradeResource: count = 4")
    }

    /**
     * 检查应用是否需要更新
     * @param context 上下文，用于展示提示信息
     * @param userClick 是否为用户主动触发，如果是则需要对查询结果进行提示，同时对应用升级组件无网络时进行提示
     * 另外，如果用户主动触发时，长时间没有加载到查询结果，则需要对此结果进行主动提示
     */
    fun checkUpgrade(context: Activity, userClick: Boolean) {
        LogUtils.logTagged(Log.INFO, "UpgradeManager", "checkUpgrade userClick = $userClick")
        // Only user-started checks stop when offline, with the code 30 toast; background checks go
        // on to the library.
        if (userClick && !ResourceUtils.isNetworkConnected()) {
            handleToast(30)
            return
        }
        var loadingShowing = false
        // The check, create and show steps on loadingDialog run under this object's monitor, so
        // concurrent calls to checkUpgrade can't each create a dialog.
        synchronized(this@UpgradeManager) {
            if (userClick) {
                // A dialog tied to a finishing or destroyed activity can't be shown, so it is
                // dropped and rebuilt against the current context.
                loadingDialog?.context?.let {
                    if (it is Activity && (it.isFinishing || it.isDestroyed)) {
                        loadingDialog?.dismiss()
                        loadingDialog = null
                    }
                }
                loadingDialog ?: let {
                    val builder = LoadingDialog.Builder(context).apply {
                        this.tipEnabled = true
                        this.showCloseButton = true
                        this.cancelable = true
                        this.cancelCallback = UpgradeCancelCallback
                    }
                    loadingDialog = builder.create().apply {
                        showTip(context.getString(R.string.is_loading))
                    }
                }
                // loadingShowing is set when a dialog is already on screen or the caller is
                // finishing, and either way no second query starts. Otherwise the dialog is shown
                // with a timeout of 10000 that is handled by UpgradeTimeoutHandler.
                loadingDialog?.run {
                    if (!isShowing) {
                        if (!context.isFinishing && !context.isDestroyed) {
                            showWithTimeout(10000, UpgradeTimeoutHandler)
                        } else {
                            loadingShowing = true
                        }
                    } else {
                        loadingShowing = true
                    }
                }
            }
        }

        if (loadingShowing) {
            return
        }

        //如果是用户手动点击查询
        val upgradeConfigure: UpgradeConfigure? = if (userClick) {
            UpgradeConfigure.getConfigure(67108864)
        } else {
            null
        }
        // Both the library's own toasts and the toast listener follow userClick, so background
        // checks stay silent.
        UpgrageModleHelper.getInstance().builder.setIsToastEnabled(userClick)
        UpgrageModleHelper.getInstance().setmToastListener(UpgradeToastListener(userClick))
        UpgrageModleHelper.getInstance()
            .doQueryProgress(upgradeConfigure, UpgradeQueryListener(userClick), null)
    }

    /**
     * Maps a library message code to a string resource, and several codes share one: 30 and 1 both
     * give the network error text. An unmapped code such as 99 shows the raw text
     * HandleToastError: 99.
     */
    fun handleToast(code: Int) {
        LogUtils.logTagged(Log.INFO, "UpgradeManager", "handleToast: $code")
        val resId = when (code) {
            30 -> R.string.vivo_upgrade_network_error
            28 -> R.string.vivo_upgrade_download_file_error_disk_not_enough

            29 -> R.string.vivo_upgrade_download_file_check_error

            51 -> R.string.vivo_upgrade_installcomplate_exitapp

            32 -> R.string.vivo_upgrade_msg_latest_version_os11

            1 -> R.string.vivo_upgrade_network_error

            8 -> R.string.vivo_upgrade_apk_deleted_before_install_os11

            34 -> R.string.vivo_upgrade_query_protected

            else -> -1
        }
        if (resId != -1) {
            ToastUtils.show(resId)
        } else {
            ToastUtils.show("HandleToastError: $code")
        }
    }

    /**
     * Publishes version info through one of three branches. A valid update, such as vercode 120
     * with name 2.0, is saved and posted with hasUpdate true. Otherwise stat 200 clears the saved
     * entry and posts the installed version. Any other result, null included, falls back to the
     * saved entry.
     */
    fun saveAndNotifyUpdate(updateInfo: AppUpdateInfo?) {
        val vercode = updateInfo?.vercode ?: -1
        val vername = updateInfo?.vername
        LogUtils.logTagged(
            Log.INFO,
            "UpgradeManager",
            "saveAndNotifyUpdate: vercode = $vercode, vername = $vername"
        )
        if (vercode > 0 && !vername.isNullOrEmpty()) {
            //有更新
            MmkvStore.instance.putInt("upgrade_info_ver_code", vercode)
            MmkvStore.instance.putString("upgrade_info_ver_name", vername)
            upgradeInfoLiveData.postValue(UpgradeInfo(vercode, vername, true))
            LogUtils.logTagged(Log.INFO, "UpgradeManager", "saveAndNotifyUpdate: need update")
        } else if (updateInfo?.stat == 200) {
            MmkvStore.instance.remove("upgrade_info_ver_code")
            MmkvStore.instance.remove("upgrade_info_ver_name")
            upgradeInfoLiveData.postValue(
                UpgradeInfo(AppInfo.getVersionCode(), AppInfo.getVersionName(), false)
            )
            LogUtils.logTagged(Log.INFO, "UpgradeManager", "saveAndNotifyUpdate: no need update")
        } else {
            //需要根据本地有没有保存上次的更新信息来决定是显示保存的还是当前的版本号和版本名
            val lastUpdateVerCode = MmkvStore.instance.getInt("upgrade_info_ver_code", -1)
            val currentVerCode = AppInfo.getVersionCode()
            // The saved entry wins only when it is newer than the installed build. A saved 120
            // over an installed 110 posts 120 with hasUpdate true, while a saved 100 posts the
            // installed 110 with false.
            upgradeInfoLiveData.postValue(if (lastUpdateVerCode > 0 && lastUpdateVerCode > currentVerCode) {
                LogUtils.logTagged(
                    Log.INFO, "UpgradeManager", "saveAndNotifyUpdate: show last update info"
                )
                val lastVerName = MmkvStore.instance.getString("upgrade_info_ver_name", "")
                UpgradeInfo(lastUpdateVerCode, lastVerName, true)
            } else {
                LogUtils.logTagged(
                    Log.INFO, "UpgradeManager", "saveAndNotifyUpdate: show current version info"
                )
                UpgradeInfo(currentVerCode, AppInfo.getVersionName(), false)
            })
        }
    }

    /**
     * Listener for showing toast during upgrade.
     *
     * @param userClick Whether the upgrade was triggered by a user action.
     */
    class UpgradeToastListener(private val userClick: Boolean) : ToastListener {
        /**
         * Returns false in every case; handleToast is called only for checks the user started.
         */
        override fun onShowToast(messageCode: Int): Boolean {
            if (userClick) {
                handleToast(messageCode)
            }
            return false
        }
    }

    /**
     * Listener for upgrade query results.
     *
     * @param userClick Whether the upgrade query was triggered by a user action.
     */
    class UpgradeQueryListener(private val userClick: Boolean) : OnUpgradeQueryListener {
        override fun onUpgradeQueryResult(updateInfo: AppUpdateInfo?) {
            val stateCode = updateInfo?.stat ?: -1
            LogUtils.logTagged(
                Log.INFO,
                "UpgradeManager",
                "onUpgradeInfoGet: userClick = $userClick, stateCode = $stateCode"
            )
            // The loading dialog is closed first, so it goes away for every result, errors
            // included.
            loadingDialog?.run {
                dismiss()
                loadingDialog = null
            }
            saveAndNotifyUpdate(updateInfo)
            // Stat 210 hands the update to the library's download flow with an
            // UpgradeButtonClickListener, unless isDialogActivityShowing is already true. Every
            // other stat maps to a toast.
            if (stateCode == 210) {
                if (!UpgrageModleHelper.getInstance().isDialogActivityShowing) {
                    UpgrageModleHelper.getInstance().doDownloadProgress(
                        updateInfo,
                        null,
                        UpgradeButtonClickListener(userClick)
                    )
                }
            } else {
                val toastMsgId = when (stateCode) {
                    200 -> R.string.vivo_upgrade_msg_latest_version_os11

                    301 -> R.string.vivo_upgrade_patch_failed

                    300 -> R.string.vivo_upgrade_query_protected

                    303 -> R.string.vivo_upgrade_query_failed_os11

                    302 -> R.string.vivo_upgrade_network_error

                    else -> -1
                }
                // Background checks stay silent, and unmapped stats show nothing even for user
                // clicks, such as the -1 given for a null result.
                if (toastMsgId != -1 && userClick) {
                    ToastUtils.show(toastMsgId)
                }
            }
        }
    }
}
