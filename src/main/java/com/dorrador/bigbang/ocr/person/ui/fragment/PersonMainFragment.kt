/*
 * Drives the personal-center screen: version status, WeChat binding, agreements, feedback, logout
 * and in-app update download. Clicks reach ClickHandler through the binding. checkUpdate asks the
 * repository for a new version right away on Wi-Fi, or after a confirm dialog on other networks.
 * The result arrives through view-model LiveData: newVersion starts a download whose downloadState
 * closes the loading UI. Permission results come back through EasyPermissions, and the settings
 * round trip uses request code 994. Both paths re-enter checkUpdate once the permissions are
 * present.
 */
package com.dorrador.bigbang.ocr.person.ui.fragment

import app.common.ui.AppInfo
import android.Manifest
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.provider.Settings
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.Observer
import com.tencent.bugly.beta.Beta
import com.tencent.bugly.beta.UpgradeInfo
import com.dorrador.bigbang.ocr.common.base.ui.mvvm.fragment.BaseMvvmFragment
import com.dorrador.bigbang.ocr.person.R
import com.dorrador.bigbang.ocr.person.databinding.FragmentPersonMainBinding
import com.dorrador.bigbang.ocr.person.model.AppData
import com.dorrador.bigbang.ocr.person.model.AppNewVersion
import com.dorrador.bigbang.ocr.person.protocol.CheckAppNewVersionRequest
import com.dorrador.bigbang.ocr.person.viewmodel.PersonMainViewModel
import com.dorrador.bigbang.ocr.main.ui.view.PersonMainItemLayout
import com.xiaojinzi.component.anno.FragmentAnno
import lib.scan.app.core.common.util.DownloadHelper
import com.dorrador.bigbang.ocr.common.utils.ResourceUtils
import app.common.ui.ToastUtils
import app.ui.loading.LoadingDialog
import lib.scan.app.core.person.ui.fragment.NetworkDialogListener
import lib.scan.app.core.person.ui.fragment.NoOpDialogListener
import lib.scan.app.core.person.viewmodel.VersionCheckCallback
import app.util.AppUtils
import app.storage.MmkvStore
import me.hgj.jetpackmvvm.ext.download.DownloadResultState
import me.hgj.jetpackmvvm.ext.nav
import me.hgj.jetpackmvvm.ext.navigateAction
import app.event2.EventMessage
import org.greenrobot.eventbus.EventBus
import pub.devrel.easypermissions.EasyPermissions

@FragmentAnno("person_fragment")
class PersonMainFragment : BaseMvvmFragment<PersonMainViewModel, FragmentPersonMainBinding>(), EasyPermissions.PermissionCallbacks {

    companion object {
        const val DEFAULT_INDEX = 0
    }

    /**
     * Holds the last new-version label built by the upgradeInfo observer.
     */
    var versionText: String = ""
    var loadingDialog: LoadingDialog? = null

    var permissionSettingDialog: AlertDialog? = null
    var alertDialog: AlertDialog? = null

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onPermissionsGranted(requestCode: Int, perms: MutableList<String>) {
        if (requestCode == 998) {
            // Update checking resumes only when camera, read-storage and write-storage are all in
            // the granted list for request 998.
            if (perms.contains(Manifest.permission.CAMERA) && perms.contains(
                    Manifest.permission.READ_EXTERNAL_STORAGE) && perms.contains(
                    Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                mDataBind.clickHandler?.checkUpdate()
            }
        }
    }

    override fun onPermissionsDenied(requestCode: Int, perms: MutableList<String>) {
        if (requestCode == 998) {
            showPermissionSettingDialog()
        }
    }

    override fun createObserver() {
        // A null UpgradeInfo shows the current version name with false. Otherwise the new version
        // name is stored in versionText and shown with true.
        viewModel.upgradeInfo.observe(viewLifecycleOwner, object : Observer<UpgradeInfo?> {
            override fun onChanged(t: UpgradeInfo?) {
                if (t == null) {
                    //无新版本
                    requireView().findViewById<PersonMainItemLayout>(R.id.pil_new_version).setContent("当前版本${AppInfo.getVersionName()}", false)
                } else {
                    //有新版本
                    versionText = "新版本${t.versionName}"
                    requireView().findViewById<PersonMainItemLayout>(R.id.pil_new_version).setContent(versionText, true)
                }
            }
        })
        viewModel.appData.observe(mActivity, object : Observer<AppData> {
            override fun onChanged(t: AppData) {
                // Only bindWxTag 1 counts as bound; any other value shows unbound.
                requireView().findViewById<PersonMainItemLayout>(R.id.pil_wx).setContent(if (t.bindWxTag == 1) "已绑定" else "未绑定", false)
            }
        })
        viewModel.loadingEvent.observe(mActivity, Observer<Boolean> { })
        viewModel.wxBound.observe(mActivity, object : Observer<Boolean> {
            override fun onChanged(t: Boolean) {
                if (t) {
                    // The bind result ends the loading. The dialog is created once and reused on
                    // later bind events.
                    if (loadingDialog == null) {
                        // The dialog is built lazily and only dismissed here, so a bind event that
                        // comes before any show just creates it.
                        loadingDialog = LoadingDialog.Builder(mActivity).create()
                    }
                    loadingDialog?.dismiss()
                }
                requireView().findViewById<PersonMainItemLayout>(R.id.pil_wx).setContent(if (t) "已绑定" else "未绑定", false)
            }
        })
        viewModel.newVersion.observe(mActivity, object : Observer<AppNewVersion> {
            override fun onChanged(t: AppNewVersion) {
                val url = t.newVersionUrl
                // The file name is the URL from its first slash on. For example, "files/app.apk"
                // gives downloadDir + "/app.apk". A URL with no slash makes indexOf return -1, and
                // substring then throws.
                DownloadHelper.downloadPath =
                    DownloadHelper.downloadDir + url.substring(url.indexOf("/"))
                getString(R.string.app_new_version_loading)
                showLoading()
                // The loading shown here is closed only by the Success or Error branch of the
                // downloadState observer below.
                viewModel.downloadViewModel.download(DownloadHelper.downloadPath, url)
            }
        })
        viewModel.downloadViewModel.downloadState.observe(mActivity, object : Observer<DownloadResultState> {
            override fun onChanged(t: DownloadResultState) {
                // Only Success and Error end loading; any other state leaves it showing.
                // DownloadHelper is told of success only after loading is dismissed.
                when (t) {
                    is DownloadResultState.Success -> {
                        dismissLoading()
                        DownloadHelper.onDownloadSuccess()
                    }
                    is DownloadResultState.Error -> {
                        dismissLoading()
                    }
                    else -> {
                    }
                }
            }
        })
    }

    override fun initView(view: View, savedInstanceState: Bundle?) {
        // These bindings are what mDataBind.clickHandler reads back in the permission callbacks;
        // before initView it is null and those calls do nothing.
        mDataBind.setViewModel(viewModel)
        mDataBind.setClickHandler(ClickHandler())
    }

    /**
     * The dialog is built once and then reused. Its confirm button opens this app's system details
     * page with request 994, and its cancel button does nothing. A dialog already showing is not
     * shown again.
     */
    private fun showPermissionSettingDialog() {
        if (permissionSettingDialog == null) {
            permissionSettingDialog = AppUtils.createConfirmDialog(mActivity, getString(R.string.permission_setting), getString(R.string.permission_go_open), getString(R.string.permission_cancel), View.OnClickListener {
                val intent = Intent()
                intent.action = Settings.ACTION_APPLICATION_DETAILS_SETTINGS
                intent.data = Uri.fromParts("package", mActivity.packageName, null)
                startActivityForResult(intent, 994)
            }, View.OnClickListener { }
            )
        }
        permissionSettingDialog?.run {
            if (this.isShowing) {
                return
            }
            show()
        }
    }

    override fun layoutId(): Int = R.layout.fragment_person_main

    override fun lazyLoadData() {
        // Seeds upgradeInfo from Bugly's cached upgrade info, which drives the version item
        // through the observer in createObserver.
        viewModel.upgradeInfo.value = Beta.getUpgradeInfo()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // After returning from settings, only the two storage permissions are checked, not camera
        // as in onPermissionsGranted. If either is missing, the settings dialog reappears.
        if (requestCode == 994) {
            if (!EasyPermissions.hasPermissions(mActivity, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)) {
                showPermissionSettingDialog()
                return
            }
            mDataBind.clickHandler?.checkUpdate()
        }
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Results go to EasyPermissions with this fragment as the callback receiver.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this)
    }

    override fun isLazyLoad(): Boolean = true

    inner class ClickHandler() {
        var networkDialog: AlertDialog? = null
        val fragment get() = this@PersonMainFragment

        fun clickBack() {
            // Finishes the whole host activity, not just this fragment.
            mActivity.finish()
        }

        fun clickAgreement() {
            nav().navigateAction(R.id.all_user_agreement_fragment)
        }

        fun clickFeedback() {
            nav().navigateAction(R.id.user_feedback_fragment)
        }

        // The permission page: the agreement page with no address and the permission title.
        fun clickPermission() {
            val bundle = Bundle()
            // The empty address with the permission title matches openAgreement's fallback for
            // unknown indexes.
            bundle.putString("user_agreement_url", "")
            bundle.putString("title", resources.getString(R.string.person_user_permission))
            nav().navigateAction(R.id.user_agreement_fragment, bundle)
        }

        fun clickTestData() {
            nav().navigateAction(R.id.test_data_fragment)
        }

        // As the drawer's log-out button: the login token goes, the pages that show the user hear it.
        fun clickLogout() {
            MmkvStore.instance.remove("login_token")
            EventBus.getDefault().post(EventMessage("loginout_success", 1022))
        }

        fun checkUpdate() {
            // There are three paths. With no network, only a toast is shown. On Wi-Fi, the version
            // request is sent at once and its answer goes through VersionCheckCallback to the view
            // model. On any other network, a confirm dialog is shown first.
            if (!ResourceUtils.isNetworkConnected()) {
                ToastUtils.show(ResourceUtils.getString(R.string.network_error))
            } else {
                if (ResourceUtils.isWifiConnected()) {
                    val request = CheckAppNewVersionRequest(false)
                    viewModel.repository.checkAppNewVersion(request, VersionCheckCallback(viewModel))
                } else {
                    if (networkDialog == null) {
                        // The network dialog is built once per handler. NetworkDialogListener
                        // receives this handler, and the negative button gets the shared no-op
                        // listener.
                        networkDialog = AppUtils.createConfirmDialog(
                            mActivity,
                            getString(R.string.network_state_content),
                            getString(R.string.yes),
                            getString(R.string.no),
                            NetworkDialogListener(this),
                            NoOpDialogListener.INSTANCE
                        )
                    }
                    // Stops a second tap from calling show on a dialog that is already visible.
                    if (networkDialog != null && networkDialog!!.isShowing) {
                        return
                    }
                    networkDialog?.show()
                }
            }
        }
    }
}
