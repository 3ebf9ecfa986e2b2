/*
 * Main login screen: it asks for storage permissions on start, keeps prompting through a dialog
 * that leads to the app's system settings while they are denied, and reacts to login outcomes from
 * the view model. A successful login promotes a temporary server token to the permanent key before
 * routing to the main screen. Login info decides between the phone-binding screen and the main
 * screen. Request code 997 ties the permission request to its EasyPermissions callbacks, and 993
 * ties the settings screen to onActivityResult.
 */
package com.dorrador.bigbang.ocr.login.ui.fragment

import android.Manifest
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.util.Log
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.databinding.Observable
import androidx.lifecycle.Observer
import app.util.AppUtils
import com.dorrador.bigbang.ocr.common.base.constant.ModuleConfig
import com.dorrador.bigbang.ocr.common.base.ui.mvvm.fragment.BaseMvvmFragment
import app.storage.MmkvStore
import com.dorrador.bigbang.ocr.login.R
import com.dorrador.bigbang.ocr.login.databinding.FragmentLoginMainBinding
import com.dorrador.bigbang.ocr.login.viewmodel.LoginMainViewModel
import com.xiaojinzi.component.impl.Router
import pub.devrel.easypermissions.EasyPermissions
import me.hgj.jetpackmvvm.ext.nav
import me.hgj.jetpackmvvm.ext.navigateAction
import pub.devrel.easypermissions.EasyPermissions.PermissionCallbacks

/**
 * <p>类描述：登录业务界面<p>
 */
class LoginMainFragment : BaseMvvmFragment<LoginMainViewModel, FragmentLoginMainBinding>(), PermissionCallbacks {

    /**
     * Created on the first denial and reused after that, so repeated denials show the same dialog
     * instead of stacking new ones.
     */
    private var permissionDialog: AlertDialog? = null

    override fun layoutId(): Int {
        return R.layout.fragment_login_main
    }

    override fun initData() {
        requestPermissions(ModuleConfig.StoragePermissions.PERMISSIONS, 997)
    }

    override fun onPermissionsGranted(requestCode: Int, perms: List<String>) {
        if (requestCode != 997 || !perms.contains(Manifest.permission.READ_EXTERNAL_STORAGE)
                || !perms.contains(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            return
        }
    }

    override fun onPermissionsDenied(requestCode: Int, perms: List<String>) {
        // Only denials of this fragment's storage request lead to the settings prompt.
        if (requestCode == 997) {
            showPermissionDialog()
        }
    }

    private fun showPermissionDialog() {
        if (permissionDialog == null) {
            permissionDialog = AppUtils.createConfirmDialog(mActivity,
                getString(R.string.permission_login),
                getString(R.string.permission_go_open),
                getString(R.string.permission_cancel),
                {
                    // Opens this app's details page in system settings, where the user can grant
                    // the permissions by hand; the result comes back under code 993.
                    val intent = Intent()
                    intent.action = "android.settings.APPLICATION_DETAILS_SETTINGS"
                    intent.data = Uri.fromParts("package", mActivity.packageName, null)
                    startActivityForResult(
                        intent,
                        993
                    )
                }, {})
        }
        // Skips show when the dialog is already on screen.
        if (permissionDialog == null || !permissionDialog!!.isShowing) {
            permissionDialog?.show()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 993) {
            // Back from settings, both storage permissions are checked again. If either is still
            // missing the dialog reappears, so the prompt repeats until they are granted or the
            // user cancels.
            if (!EasyPermissions.hasPermissions(mActivity, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    Manifest.permission.READ_EXTERNAL_STORAGE)) {
                showPermissionDialog()
            }
        }
    }

    override fun initView(view: View, savedInstanceState: Bundle?) {
        mDataBind.setViewModel(viewModel)
        mDataBind.setClickProxy(ClickHandler())
    }

    fun isLightStatusBar(): Boolean {
        return true
    }

    override fun createObserver() {
        viewModel.account.addOnPropertyChangedCallback(object : Observable.OnPropertyChangedCallback() {
            override fun onPropertyChanged(sender: Observable?, propertyId: Int) {
            }
        })
        viewModel.loginSuccess.observe(viewLifecycleOwner, Observer {
            if (it) {
                // The token is read before the temporary key is removed; reversing these steps
                // would lose it.
                val token = MmkvStore.instance.getString("temp_server_token", "")
                //将临时token保存为正式token
                MmkvStore.instance.putString("server_token", token)
                //清理临时token
                MmkvStore.instance.remove("temp_server_token")
                Router.with(this@LoginMainFragment)
                    .host("Router")
                    .path("main_activity")
                    .afterEventAction { mActivity.finish() }
                    .navigate()
            }
        })
        // Login info already held when the view is created was handled before; skip its replay.
        var skipStale = viewModel.loginInfo.value != null
        viewModel.loginInfo.observe(viewLifecycleOwner, Observer {
            if (skipStale) {
                skipStale = false
                return@Observer
            }
            // A telRet of 0 sends the user to bind a phone number first. Any other value goes
            // straight to the main screen and finishes this activity.
            if (it.telRet == 0) {
                //跳转至绑定手机号界面
                this@LoginMainFragment.nav().navigateAction(R.id.bind_phone_number_fragment)
            } else {
                //直接登录
                Router.with(this@LoginMainFragment)
                    .host("Router")
                    .path("main_activity")
                    .afterEventAction { mActivity.finish() }
                    .navigate()
            }
        })
    }

    override fun onPause() {
        super.onPause()
        Log.e("LoginMainFragment", "onPause: ")
        Log.e(LoginMainViewModel::class.java.simpleName, "hideDialog: ")
        // Posts false to the shared loading state's dismissDialog when the fragment pauses.
        viewModel.loadingChange.dismissDialog.value = false
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Forwarding the raw result lets EasyPermissions call onPermissionsGranted or
        // onPermissionsDenied on this fragment.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this)
    }

    inner class ClickHandler {
        val fragment get() = this@LoginMainFragment
    }

    companion object {
        const val DEFAULT_POSITION = 0
    }
}
