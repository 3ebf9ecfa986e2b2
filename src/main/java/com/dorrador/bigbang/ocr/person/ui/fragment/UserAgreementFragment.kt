/*
 * Shows a web page whose URL and title come from the arguments, in an X5Webview that reports
 * progress, load errors and long presses back here through WebViewCallback. Progress drives the
 * loading dialog. An error swaps in an error view whose refresh button reloads the URL, and
 * loadPending makes each failure show only once. Page script calls jumpToScan through the SMGJSSDK
 * interface, which stores the document type and position, checks permissions with EasyPermissions,
 * and routes to scan/main at once or after the grant callback. Denials lead to a settings dialog,
 * shown again on return while permissions are missing. Destroying the fragment posts a
 * PrivacyPolicyEvent.
 */
package com.dorrador.bigbang.ocr.person.ui.fragment

import app.common.ui.DensityUtils
import android.Manifest
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.webkit.JavascriptInterface
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import app.util.AppUtils
import app.fileops.VCodeTracker
import base.ocr.app.core.common.helper.ViewUtils
import app.common.ui.TapThrottle
import app.ocr.core.base.common.web.WebViewCallback
import com.dorrador.bigbang.ocr.common.base.bean.PrivacyPolicyEvent
import com.dorrador.bigbang.ocr.common.base.constant.ModuleConfig
import com.dorrador.bigbang.ocr.common.base.ui.mvvm.fragment.BaseMvvmFragment
import com.dorrador.bigbang.ocr.common.ui.views.TitleView
import com.dorrador.bigbang.ocr.core.record.log.LogUtils
import com.dorrador.bigbang.ocr.common.webview.X5Webview
import com.dorrador.bigbang.ocr.person.R
import com.dorrador.bigbang.ocr.person.databinding.FragmentUserAgreementBinding
import com.dorrador.bigbang.ocr.person.viewmodel.UserAgreementViewModel
import com.xiaojinzi.component.impl.Router
import pub.devrel.easypermissions.EasyPermissions
import org.greenrobot.eventbus.EventBus
import me.hgj.jetpackmvvm.ext.nav
import pub.devrel.easypermissions.EasyPermissions.PermissionCallbacks

class UserAgreementFragment : BaseMvvmFragment<UserAgreementViewModel, FragmentUserAgreementBinding>(),
    WebViewCallback, PermissionCallbacks {
    /**
     * Set in onAttach and never cleared here. onProgressChanged checks it for null, while
     * startScan dereferences it for the permission check.
     */
    private var attachedContext: Context? = null

    /**
     * 权限
     */
    private val permissionRequestCode = 999

    /**
     * 跳转至设置页面的返回请求code
     */
    private val settingsRequestCode = 995
    /**
     * Created on the first denial and reused after that, so repeated denials show the same dialog
     * instead of building new ones.
     */
    private var permissionDialog: AlertDialog? = null

    /**
     * 跳转扫描页面的文档类型
     */
    var documentType: String? = null
    /**
     * documentType and documentPosition keep the last startScan request, so onPermissionsGranted,
     * which runs after the system prompt, can forward the same values. NO_VALUE (0) is only the
     * starting state.
     */
    var documentPosition: Int = NO_VALUE
    /**
     * True while a failed load should still show the error view. onLoadError clears it after
     * showing the view, and refresh sets it again only if the error view was visible.
     */
    private var loadPending = true

    companion object {
        const val NO_VALUE = 0
    }

    /**
     * A missing url leaves viewModel.url unchanged, and a missing title keeps the layout's own
     * title. The title lookup uses requireView, so this must run once the view exists.
     */
    override fun initData() {
        arguments?.let {
            it.getString("user_agreement_url")?.let { url ->
                viewModel.url.set(url)
            }
            it.getString("title")?.let { title ->
                requireView().findViewById<TitleView>(R.id.tv_user_agreement_title).setTitleText(title)
            }
        }
    }

    override fun layoutId() = R.layout.fragment_user_agreement
    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * Posted on every destroy, whether or not the page ever loaded.
     */
    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().post(PrivacyPolicyEvent())
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        attachedContext = context
    }

    override fun onReceivedTitle(title: String?) {
    }

    /**
     * 长按监听
     */
    override fun onLongPress(): Boolean {
        // Paired with the long-click listener set in initView, which also returns true.
        return true
    }

    /**
     * web链接拦截
     */
    override fun interceptUrl() {
    }

    override fun onStop() {
        super.onStop()
        // The view may be null at this point. Checking it first keeps requireView from throwing.
        // onResume mirrors this, passing true instead of false.
        if (view?.findViewById<X5Webview>(R.id.web_view) != null) {
            requireView().findViewById<X5Webview>(R.id.web_view).settings.run {
                a(false)
            }
        }
    }

    override fun onResume() {
        super.onResume()
        if (view?.findViewById<X5Webview>(R.id.web_view) != null) {
            requireView().findViewById<X5Webview>(R.id.web_view).settings.run {
                a(true)
            }
        }
    }

    override fun initView(view: View, savedInstanceState: Bundle?) {
        mDataBind.setViewModel(viewModel)
        requireView().findViewById<TitleView>(R.id.tv_user_agreement_title).setLeftIconClickListener { nav().navigateUp() }
        requireView().findViewById<X5Webview>(R.id.web_view).let {
            // Both the chrome and view clients call back into this fragment, so onProgressChanged,
            // onLoadError and the other callbacks arrive here. Methods marked @JavascriptInterface
            // become callable from page script under the name SMGJSSDK.
            it.x5WebChromeClient.callback = this
            it.x5WebViewClient.callback = this
            it.addJavascriptInterface(this,"SMGJSSDK")
            it.setBackgroundColor(ContextCompat.getColor(requireContext(), R.color.Primary_background))
        }

        // Hides the error view and turns loadPending back on only when that view was showing. It
        // then shows the loading dialog and passes the original url argument to h, not
        // viewModel.url.
        requireView().findViewById<TextView>(R.id.tv_refresh).setOnClickListener {
            if (requireView().findViewById<LinearLayout>(R.id.net_error_view).isVisible) {
                requireView().findViewById<LinearLayout>(R.id.net_error_view).isVisible = false
                loadPending = true
            }
            getString(R.string.loading)
            showLoading()
            requireView().findViewById<X5Webview>(R.id.web_view)
                .h(arguments?.getString("user_agreement_url"))
        }
        requireView().findViewById<X5Webview>(R.id.web_view).setOnLongClickListener { true }

    }

    /**
     * 链接加载异常
     *
     * @param errorCode 错误码
     */
    override fun onLoadError(errorCode: Int) {
        LogUtils.logTagged(3, "cz_test", errorCode)
        // Only error code 1001 is handled, and only while loadPending is set. The dialog is
        // dismissed, the web view is given about:blank, the error view is made visible, and
        // loadPending is cleared, so later 1001 errors are ignored until refresh. Every other code
        // is only logged.
        if (errorCode == 1001 && loadPending) {
            dismissLoading()
            requireView().findViewById<X5Webview>(R.id.web_view).h("about:blank")
            if (requireView().findViewById<LinearLayout>(R.id.net_error_view).isVisible.not()) {
                requireView().findViewById<LinearLayout>(R.id.net_error_view).isVisible = true
            }
            loadPending = false
        }

    }

    /**
     * 加载进度
     *
     * @param newProgress 进度
     */
    override fun onProgressChanged(newProgress: Int) {
        // Does nothing while loadingDialog is null. Below 100 a hidden dialog is shown, and at 100
        // a visible one is dismissed. For example, progress 30 with no dialog showing shows it,
        // 100 then dismisses it, and a second 100 changes nothing.
        if (loadingDialog == null) {
            return
        }
        if (loadingDialog?.isShowing != true && newProgress != 100) {

            if (attachedContext != null) {
                attachedContext!!.getString(R.string.loading)
                showLoading()
            }
        } else if (loadingDialog?.isShowing == true && newProgress == 100) {
            dismissLoading()
        }
    }

    /**
     * 跳转至扫描页面
     *
     * @param type 跳转的功能类型
     */
    @JavascriptInterface
    fun jumpToScan(type: Int) {
        // Rapid repeat taps are dropped. Types 1 to 3 report a tracking event before scanning,
        // type 4 scans without one, and any other value does nothing. Only the card scan passes
        // position 2; the others pass -1.
        if (TapThrottle.isRapidTap()) {
            return
        }
        when (type) {
            //文档扫描
            1 -> {
                VCodeTracker.INSTANCE.report(DensityUtils.getPageSource(), "docscan")
                startScan("doc_scan", -1)
            }
            //卡片扫描
            2 -> {
                VCodeTracker.INSTANCE.report(DensityUtils.getPageSource(), "cdscan")
                startScan("card_scan", 2)
            }
            //文字识别
            3 -> {
                VCodeTracker.INSTANCE.report(DensityUtils.getPageSource(), "textrec")
                startScan("recognize", -1)
            }
            //表格扫描
            4 -> {
                startScan("excel", -1)
            }
            else -> {
            }
        }
    }

    /**
     * 开启扫描页面
     */
    fun startScan(documentType: String, documentPosition: Int) {
        // Stores the request before the permission check so onPermissionsGranted can reuse it.
        // Without permissions, it asks through the fragment's requestPermissions, and the answer
        // comes back via onRequestPermissionsResult. Otherwise it routes straight to scan/main
        // with the type and position as extras.
        this.documentPosition = documentPosition
        this.documentType = documentType
        if (!EasyPermissions.hasPermissions(attachedContext!!, *ModuleConfig.StoragePermissions.PERMISSIONS)) {
            LogUtils.logTagged(3, "cz_test", "requestPermissions")
            requestPermissions(
                ModuleConfig.StoragePermissions.PERMISSIONS,
                permissionRequestCode
            )
        } else {
            Router.with()
                .hostAndPath("scan/main")
                .putString("document_type", documentType)
                .putInt("document_position", documentPosition)
                .forward()
        }
    }


    override fun onPermissionsGranted(requestCode: Int, perms: MutableList<String>) {
        // Routes only if this request code's granted list holds camera plus read and write
        // storage. With a partial grant nothing is forwarded from here.
        if (requestCode == permissionRequestCode && perms.contains(Manifest.permission.CAMERA) && perms.contains(
                Manifest.permission.READ_EXTERNAL_STORAGE
            ) && perms.contains(Manifest.permission.WRITE_EXTERNAL_STORAGE)
        ) {
            LogUtils.logTagged(3, "cz_test", "onPermissionsGranted")
            Router.with()
                .hostAndPath("scan/main")
                .putString(
                    "document_type",
                    documentType
                ).putInt("document_position", documentPosition)
                .forward()
        }
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // EasyPermissions splits the raw result into calls to onPermissionsGranted and
        // onPermissionsDenied on this fragment.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this)
    }

    override fun onPermissionsDenied(requestCode: Int, perms: MutableList<String>) {
        // Any denial for this request code opens the settings dialog, even when some permissions
        // were granted.
        if (requestCode == permissionRequestCode) {
            showPermissionSettingsDialog()
        }
    }

    /**
     * 跳转设置界面弹窗
     */
    fun showPermissionSettingsDialog() {
        // The confirm action opens this app's details page in system settings, started for a
        // result with settingsRequestCode, and the cancel lambda is empty. The dialog is shown
        // only when it is not already showing.
        if (permissionDialog == null) {
            permissionDialog = AppUtils.createConfirmDialog(activity,
                getString(R.string.permission_setting),
                getString(R.string.permission_go_open),
                getString(R.string.permission_cancel),
                { view: View? ->
                    val settings = Intent()
                    settings.action = android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS
                    settings.data = Uri.fromParts(
                        "package",
                        activity?.getPackageName(), null
                    )
                    startActivityForResult(settings, settingsRequestCode)
                },
                { view: View? -> }
            )
        }
        if (!permissionDialog?.isShowing!!) {
            permissionDialog?.show()
        }
    }

    @Suppress("DEPRECATION")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // After returning from settings, it checks camera and both storage permissions again and
        // reopens the dialog if any of them is still missing.
        if (requestCode == settingsRequestCode) {
            if (!EasyPermissions.hasPermissions(
                    context!!,
                    Manifest.permission.CAMERA,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    Manifest.permission.READ_EXTERNAL_STORAGE
                )
            ) {
                showPermissionSettingsDialog()
            }
        }
    }
}
