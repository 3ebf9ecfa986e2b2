/*
 * Drives the phone-number and verification-code login screen: it binds the view model, builds the
 * agreement text with two clickable links, and reacts to login results and permission requests.
 * Whenever the account, the password or the agreement checkbox changes, it recomputes
 * passwordVisible and the alpha values from the same three conditions. These are a phone-number
 * account, a six-digit code, and isSending, which the checkbox sets. initData reads intent extras
 * and posts EventBus events when the screen opens. A denied permission request opens a reusable
 * dialog that sends the user to the app settings page; on return, the permissions are checked
 * again.
 */
package com.dorrador.bigbang.ocr.login.ui.fragment

import android.Manifest
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.provider.Settings
import android.util.Log
import android.view.View
import android.widget.CheckBox
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.constraintlayout.widget.Group
import androidx.core.content.ContextCompat
import androidx.databinding.Observable
import com.dorrador.bigbang.ocr.common.base.bean.DialogStatus
import com.dorrador.bigbang.ocr.lib.api.main.event.DrawerLayoutEventBus
import com.dorrador.bigbang.ocr.common.base.bean.OauthPageEventBus
import com.dorrador.bigbang.ocr.common.base.ui.mvvm.fragment.BaseMvvmFragment
import com.dorrador.bigbang.ocr.common.utils.SpanUtils
import com.dorrador.bigbang.ocr.login.R
import com.dorrador.bigbang.ocr.core.oldnet.bean.LoginInfo
import com.dorrador.bigbang.ocr.login.databinding.FragmentLoginOtherBinding
import com.dorrador.bigbang.ocr.login.viewmodel.LoginOtherViewModel
import app.util.AppUtils
import com.dorrador.bigbang.ocr.common.utils.ResourceUtils
import app.common.ui.ToastUtils
import app.fileops.VCodeTracker
import app.shared.base.core.login.widget.GetCodeCountDownTimer
import org.greenrobot.eventbus.EventBus
import pub.devrel.easypermissions.EasyPermissions

/**
 * 验证码登录界面
 */
class LoginOtherFragment : BaseMvvmFragment<LoginOtherViewModel, FragmentLoginOtherBinding>(),
    EasyPermissions.PermissionCallbacks {
    /**
     * Read by the account callback: while this timer is running, agreementChecked stays false even
     * for a valid phone number. When it is null, only the phone check counts.
     */
    var privacyState: GetCodeCountDownTimer? = null
    val userAgreementUrlKey = "user_agreement_url"
    val titleKey = "title"
    /**
     * Built once by showPermissionDialog and reused afterwards, so repeated denials never stack up
     * several dialogs.
     */
    var permissionDialog: AlertDialog? = null

    override fun initView(view: View, savedInstanceState: Bundle?) {
        // The view model and click proxy are set before the observers in createObserver start
        // changing bound fields.
        mDataBind.setViewModel(viewModel)
        mDataBind.setClickProxy(ClickHandler())
        // Segments are appended in reading order: the tip text, the service-agreement link, "and",
        // then the privacy-policy link. The two links use the Brand_function colour and the plain
        // parts use Tertiary_info. create() is called only after the last segment has been
        // appended.
        SpanUtils(requireView().findViewById(R.id.tvPrivacyPolicy)).apply {
            append(getString(R.string.check_privacy_policy_tips)).setFontSize(12, true)
                .setForegroundColor(
                    ContextCompat.getColor(
                        requireView().findViewById<TextView>(R.id.tvPrivacyPolicy).context,
                        R.color.Tertiary_info
                    )
                )
            append(getString(R.string.service_agreement)).setFontSize(12, true)
                .setClickSpan(
                    ContextCompat.getColor(
                        requireView().findViewById<TextView>(R.id.tvPrivacyPolicy).context,
                        R.color.Brand_function
                    ), false, ServiceAgreementClickListener(this@LoginOtherFragment)
                )
                .append(getString(R.string.and)).setFontSize(12, true).setForegroundColor(
                    ContextCompat.getColor(
                        requireView().findViewById<TextView>(R.id.tvPrivacyPolicy).context,
                        R.color.Tertiary_info
                    )
                )
                .append(getString(R.string.privacy_policy)).setFontSize(12, true)
                .setClickSpan(
                    ContextCompat.getColor(
                        requireView().findViewById<TextView>(R.id.tvPrivacyPolicy).context,
                        R.color.Brand_function
                    ), false, PrivacyPolicyClickListener(this@LoginOtherFragment)
                )
            create()
        }
    }

    override fun createObserver() {
        viewModel.account.addOnPropertyChangedCallback(object : Observable.OnPropertyChangedCallback() {
            override fun onPropertyChanged(sender: Observable?, propertyId: Int) {
                viewModel.account.get()!!.length
                // If the account is not a phone number, the result is false. If it is one, the
                // result is true unless privacyState exists and is running.
                viewModel.agreementChecked.set(
                    if (AppUtils.isPhoneNumber(viewModel.account.get())) privacyState?.let { !it.isRunning }
                        ?: true else false
                )
                // True only when all three conditions hold. For example, a valid phone number with
                // "12345" gives false, while "123456" with the checkbox ticked gives true.
                viewModel.passwordVisible.set(
                    AppUtils.isPhoneNumber(viewModel.account.get()) && AppUtils.isMatch(
                        "^\\d{6}$",
                        viewModel.password.get()
                    ) && viewModel.isSending.get()!!
                )
                // The 0.45f alpha dims the control whenever passwordVisible is false.
                viewModel.enabledAlpha.value = if (viewModel.passwordVisible.get()!!) 1f else 0.45f
            }
        })

        viewModel.isCodeLogin.addOnPropertyChangedCallback(object : Observable.OnPropertyChangedCallback() {
            override fun onPropertyChanged(sender: Observable?, propertyId: Int) {
                // initData sets isCodeLogin from the "visibility_third_login" extra, which
                // defaults to false, so the third-party login group stays hidden unless the caller
                // asks for it.
                requireView().findViewById<Group>(R.id.third_login_group).visibility =
                    if (viewModel.isCodeLogin.get()!!) View.VISIBLE else View.GONE
            }
        })
        // Repeats the account callback's passwordVisible rule, so typing the code re-evaluates the
        // result just as editing the number does.
        viewModel.password.addOnPropertyChangedCallback(object : Observable.OnPropertyChangedCallback() {
            override fun onPropertyChanged(sender: Observable?, propertyId: Int) {
                viewModel.passwordVisible.set(
                    AppUtils.isPhoneNumber(viewModel.account.get()) && AppUtils.isMatch(
                        "^\\d{6}$",
                        viewModel.password.get()
                    ) && viewModel.isSending.get()!!
                )
                viewModel.enabledAlpha.value = if (viewModel.passwordVisible.get()!!) 1f else 0.45f
            }
        })
        // Observed with the activity as lifecycle owner. Only a true value posts the current user
        // as LoginInfo, finishes the activity and shows the success toast; false is ignored.
        viewModel.loginSuccess.observe(mActivity) {
            if (it as Boolean) {
                EventBus.getDefault().post(LoginInfo(AppUtils.getCurrentUser()))
                mActivity?.finish()
                ToastUtils.show(R.string.login_success)
            }
        }
        // Unlike loginSuccess, this observer finishes the activity and shows the toast for every
        // emitted value, without inspecting it.
        viewModel.loginInfo.observe(mActivity) {
            mActivity?.finish()
            ToastUtils.show(R.string.login_success)
        }
        requireView().findViewById<CheckBox>(R.id.ck_privacy_policy)
            .setOnCheckedChangeListener { _, isChecked ->
                viewModel.isSending.set(isChecked)
                // Uses isChecked directly, which equals the isSending value set just above.
                // buttonAlpha follows the checkbox alone, while enabledAlpha also needs a valid
                // phone number and a six-digit code.
                viewModel.passwordVisible.set(
                    AppUtils.isPhoneNumber(viewModel.account.get()) && AppUtils.isMatch(
                        "^\\d{6}$",
                        viewModel.password.get()
                    ) && isChecked
                )
                viewModel.buttonAlpha.value = if (isChecked) 1f else 0.45f
                viewModel.enabledAlpha.value = if (viewModel.passwordVisible.get()!!) 1f else 0.45f
            }
    }

    inner class ClickHandler {
        /**
         * Exposes the enclosing fragment through the object passed to the binding as its click
         * proxy.
         */
        val fragment get() = this@LoginOtherFragment
    }

    fun isImmersive(): Boolean = true
    override fun initData() {
        // Posts OauthPageEventBus(true) only when the launching intent carries "finish_oauth_page"
        // set to true.
        if (mActivity.intent.getBooleanExtra("finish_oauth_page", false)) {
            EventBus.getDefault().post(OauthPageEventBus(true))
        }

        viewModel.isCodeLogin.set(
            mActivity.intent.getBooleanExtra(
                "visibility_third_login",
                false
            )
        )
        // Both events are posted every time initData runs, whatever intent extras were supplied.
        EventBus.getDefault().post(DrawerLayoutEventBus(DrawerLayoutEventBus.Action.CLOSE))
        EventBus.getDefault().post(DialogStatus(true))
        VCodeTracker.INSTANCE
            .reportPageOnly(ResourceUtils.getString(R.string.vcode_page_login_phnum))

    }

    override fun layoutId(): Int = R.layout.fragment_login_other

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Hands the result to EasyPermissions, which calls back into this fragment's
        // onPermissionsGranted or onPermissionsDenied.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this)
    }

    override fun onPermissionsGranted(requestCode: Int, perms: MutableList<String>) {
        if (requestCode == 997) {
            if (perms.contains(Manifest.permission.CAMERA) && perms.contains(Manifest.permission.READ_EXTERNAL_STORAGE) && perms.contains(
                    Manifest.permission.WRITE_EXTERNAL_STORAGE
                )
            ) {
            }

        }
    }

    override fun onPermissionsDenied(requestCode: Int, perms: MutableList<String>) {
        // Only request code 997 is handled; denials with any other code are ignored here.
        if (requestCode == 997) {
            showPermissionDialog()
        }
    }

    fun showPermissionDialog() {
        if (permissionDialog == null) {
            // The confirm button opens this package's application-details settings page with
            // request code 993. onActivityResult picks that code up when the user comes back.
            permissionDialog = AppUtils.createConfirmDialog(
                mActivity,
                getString(R.string.permission_login),
                getString(R.string.permission_go_open),
                getString(R.string.permission_cancel),
                View.OnClickListener {
                    val intent = Intent()
                    intent.action = Settings.ACTION_APPLICATION_DETAILS_SETTINGS
                    intent.data = Uri.fromParts("package", mActivity.packageName, null)
                    startActivityForResult(intent, 993)

                },
                NoOpClickListener
            )
        }
        // Calls show() only when the dialog exists and is not already visible, so a second denial
        // does not show it twice.
        if (permissionDialog?.isShowing == false) {
            permissionDialog?.show()
        }
    }

    object NoOpClickListener : View.OnClickListener {
        override fun onClick(v: View?) {
        }
    }

    /**
     * 从应用设置页返回后重新检查权限，仍未授予则再次提示
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // After returning from settings, all three of camera, write and read storage must be
        // granted. If any one is still missing, the same dialog is shown again, which can repeat
        // on every return.
        if (requestCode == 993 && !EasyPermissions.hasPermissions(
                mActivity,
                Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE
            )
        ) {
            showPermissionDialog()
        }
    }

    override fun onPause() {
        super.onPause()
        Log.e("LoginOtherFragment", "onPause: ")
        // Clears any loading indicator when the fragment leaves the foreground.
        dismissLoading()
    }

    companion object {
        const val DEFAULT_INDEX = 0
    }

    override fun onDestroyView() {
        // Cancels the timer, if one exists, before the view is torn down, since its state was only
        // read by the account callback.
        privacyState?.cancel()
        super.onDestroyView()
    }
}
