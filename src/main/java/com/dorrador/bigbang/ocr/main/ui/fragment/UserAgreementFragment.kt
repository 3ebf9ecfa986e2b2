/*
 * Shows an agreement, policy or other page in a WebView and links that page to the app. initData
 * takes the URL from the arguments and swaps the bundled light and dark asset pages to match
 * AppInfo.darkMode. onConfigurationChanged repeats that swap and passes the new mode to the page
 * through the stored JS callback. Progress and error callbacks from the WebView clients drive a
 * loading dialog and an error overlay that has a refresh button. Pages that pass the domain check
 * can call the SMGJSSDK bridge to read the version code or the night mode, or to open the scan
 * screen. Opening the scan screen first goes through a runtime permission request, and a settings
 * dialog appears if the permissions are denied.
 */
package com.dorrador.bigbang.ocr.main.ui.fragment

import android.Manifest
import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.net.Uri
import android.os.Bundle
import android.provider.Settings
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.webkit.JavascriptInterface
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat

import app.common.ui.AppInfo
import app.cache.web.WebStateListener
import app.common.ui.VendorDomainChecker
import app.common.ui.TapThrottle
import app.common.ui.DensityUtils
import app.common.ui.ScreenUtils
import app.paper.PermissionConstants
import app.storage.MmkvStore
import app.fileops.VCodeTracker
import app.event.PathsChangedEvent
import app.scan.stub.ScanOptions
import app.scan.stub.ScanMarker
import app.util.AppUtils

import com.vivo.responsivecore.DeviceInfo
import com.dorrador.bigbang.ocr.common.base.ui.mvvm.fragment.BaseMvvmFragment
import com.dorrador.bigbang.ocr.common.ui.views.TitleView
import com.dorrador.bigbang.ocr.common.utils.webview.CustomWebView
import com.dorrador.bigbang.ocr.core.record.log.LogUtils
import com.dorrador.bigbang.ocr.main.R
import com.dorrador.bigbang.ocr.main.databinding.FragmentUserAgreementBinding
import com.dorrador.bigbang.ocr.main.ui.UserAgreementViewModel
import com.xiaojinzi.component.impl.Router

import me.hgj.jetpackmvvm.ext.nav

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.json.JSONObject

import pub.devrel.easypermissions.EasyPermissions

/**
 * Registered as the listener of both WebView clients and as the EasyPermissions callback target,
 * so WebView state and permission outcomes come back into the methods below.
 */
class UserAgreementFragment :
    BaseMvvmFragment<UserAgreementViewModel, FragmentUserAgreementBinding>(), WebStateListener,
    EasyPermissions.PermissionCallbacks {

    /**
     * Request code for the scan permissions; onPermissionsGranted and onPermissionsDenied act only
     * on this code.
     */
    val REQUEST_PERMISSION_CODE = 999
    /**
     * Request code for the app settings screen; onActivityResult rechecks permissions only for
     * this code.
     */
    val REQUEST_SETTING_CODE = 995
    val TAG = "UserAgreementFragment"
    /**
     * Built by showPermissionSettingDialog the first time it is needed and reused after that.
     */
    var mPermissionDialog: AlertDialog? = null
    var mContext: Context? = null
    /**
     * Set by closeMainH5Page from an EventBus event and read in onResume to leave this page.
     */
    var mainH5PageClosed = false
    /**
     * documentType and documentPosition keep the last scan target so that onPermissionsGranted can
     * forward to it once the asynchronous permission request returns.
     */
    var documentType: String? = null
    var documentPosition = 0
    /**
     * Name of the JS function the page last passed to isNightMode; while it is empty,
     * onConfigurationChanged skips the page notification.
     */
    var nightModeCallBack: String = ""
    /**
     * URL after the night-mode swap; onProgress and onConfigurationChanged compare against it.
     */
    var webPageLoadUrl: String? = ""
    /**
     * True while an error may still be shown; showErrorView clears it so that repeated errors show
     * the overlay once, and the refresh button sets it again.
     */
    var isTimeOutForLoadFragment: Boolean = true

    override fun onAttach(context: Context) {
        super.onAttach(context)
        mContext = context
    }

    /**
     * Registers with EventBus here and unregisters in onDestroy, so the ScanOptions subscriber
     * stays active for the fragment's whole life.
     */
    override fun initView(view: View, savedInstanceState: Bundle?) {
        EventBus.getDefault().register(this)
        mDataBind.setViewModel(viewModel)
        requireView().findViewById<TitleView>(R.id.tv_user_agreement_title).setLeftIconClickListener {
            //首次进入页面，点击左上角返回键 直接回到首页
            if (MmkvStore.instance.getBoolean("is_first_entry_app", true)) {
                // The first-entry flag defaults to true, so when nothing is stored the back arrow
                // goes through the activity instead of the navigation stack.
                activity?.onBackPressed()
            } else {
                nav().navigateUp()
            }
        }
        // The same getDeviceInfo then updateInitialScale pair runs again in onScreenStateChanged
        // when the fold state or the orientation changes.
        getDeviceInfo(context)
        updateInitialScale(isLargeScreen(), isLandscape())
        initWebViewSetting()
        initRefreshButton()

        val webView = requireView().findViewById<CustomWebView>(R.id.web_view)
        // 消费长按事件，屏蔽网页长按
        webView.setOnLongClickListener(BlankLongClickListener)
    }

    override fun onScreenStateChanged(
        newInfo: DeviceInfo,
        unfoldChanges: Boolean,
        orientationChanges: Boolean
    ) {
        // Any other screen change keeps the current scale.
        if (unfoldChanges || orientationChanges) {
            getDeviceInfo(context)
            updateInitialScale(isLargeScreen(), isLandscape())
        }
    }

    private fun initWebViewSetting() {
        val webView = requireView().findViewById<CustomWebView>(R.id.web_view)
        webView.customWebChromeClient.listener = this
        webView.customWebViewClient.listener = this
        // Held at 100 so the system font size setting does not resize page text on top of the
        // initial scale.
        webView.settings.textZoom = 100
        // Exposes the @JavascriptInterface methods below to page script as the SMGJSSDK object;
        // each of them checks the page's domain before it acts.
        webView.addJavascriptInterface(this, "SMGJSSDK")
        // The background follows AppInfo.darkMode, and onConfigurationChanged sets it again when
        // the mode changes.
        if (AppInfo.darkMode) {
            webView.setBackgroundColor(
                ContextCompat.getColor(
                    requireContext(), R.color.webview_bg_night
                )
            )
        } else {
            webView.setBackgroundColor(
                ContextCompat.getColor(
                    requireContext(), R.color.webview_bg_light
                )
            )
        }
    }

    /**
     * Maps each of the four bundled agreement and policy assets to its light or dark version for
     * the current mode and returns any other URL, null included, unchanged. For example,
     * user_agreement_local.html in dark mode becomes user_agreement_dark_local.html, while the
     * same URL in light mode falls to the else branch and is only logged.
     */
    fun adjustUrlForNightMode(url: String?): String? {
        var adjustedUrl = url
        val isDarkMode = AppInfo.darkMode
        if (TextUtils.equals(
                url,
                "file:///android_asset/user_agreement_local.html"
            ) && isDarkMode
        ) {//判断链接是否是用户协议
            adjustedUrl = "file:///android_asset/user_agreement_dark_local.html"
        } else if (TextUtils.equals(
                url,
                "file:///android_asset/privacy_policy_local.html"
            ) && isDarkMode
        ) {
            adjustedUrl = "file:///android_asset/privacy_policy_dark_local.html"
        } else if (TextUtils.equals(
                url,
                "file:///android_asset/user_agreement_dark_local.html"
            ) && !isDarkMode
        ) {
            adjustedUrl = "file:///android_asset/user_agreement_local.html"
        } else if (TextUtils.equals(
                url,
                "file:///android_asset/privacy_policy_dark_local.html"
            ) && !isDarkMode
        ) {
            adjustedUrl = "file:///android_asset/privacy_policy_local.html"
        } else {
            LogUtils.i(TAG, "url not change for night mode")
        }
        return adjustedUrl
    }

    /**
     * WebView 尺寸保持一致
     * 适配大屏手机
     */
    fun updateInitialScale(isLargeScreen: Boolean, isLandScape: Boolean) {
        // Nothing happens when the view or the WebView is absent.
        view?.findViewById<CustomWebView>(R.id.web_view)?.let {
            // The scale is a percentage for setInitialScale. For example, a phone with a real
            // width of 1080 gives 1080 * 100 / 360 = 300. A large screen in landscape with a real
            // height of 1916 gives 1916 * 100 / 638 = 300 after integer division.
            var scale: Int
            if (isLargeScreen) {
                scale = if (isLandScape) {
                    //处于折叠屏横屏状态缩放比=可用高度 * 100 / 网页实际宽度
                    ScreenUtils.getRealScreenHeight() * 100 / 638
                } else {
                    //处于折叠屏竖屏状态缩放比=可用宽度 * 100 / 网页实际宽度
                    ScreenUtils.getRealScreenWidth() * 100 / 638
                }
            } else {
                //处于直板机状态缩放比=可用宽度 * 100 / 网页实际宽度
                scale = ScreenUtils.getRealScreenWidth() * 100 / 360
            }

            LogUtils.i(TAG, "initWebViewScale: scale = $scale")
            it.setInitialScale(scale)
        }
    }

    /**
     * Reads user_agreement_url and title from the arguments, and a missing key leaves the matching
     * part untouched. The adjusted URL is stored in both webPageLoadUrl and viewModel.content.
     */
    override fun initData() {
        arguments?.let {
            val loadUrl = it.getString("user_agreement_url")
            loadUrl?.let { url ->
                webPageLoadUrl = adjustUrlForNightMode(url) //判断是否修改链接
                LogUtils.d(TAG, "load url")
                viewModel.content.set(webPageLoadUrl)
                // Bundled asset pages get a centered title, and any other URL gets a title aligned
                // to the start and centered vertically.
                val alignment =
                    if (isLocalAgreementUrl(webPageLoadUrl)) Gravity.CENTER else Gravity.START or Gravity.CENTER_VERTICAL
                requireView().findViewById<TitleView>(R.id.tv_user_agreement_title).setTitleNameGravity(alignment)
            }
            val title = it.getString("title")
            title?.let { titleText ->
                requireView().findViewById<TitleView>(R.id.tv_user_agreement_title).setTitleText(
                    titleText
                )
            }
        }
    }

    /**
     * True only for exact matches of the four bundled asset URLs, so null and remote URLs give
     * false.
     */
    fun isLocalAgreementUrl(url: String?): Boolean {
        return (TextUtils.equals(url, "file:///android_asset/user_agreement_local.html")
                || TextUtils.equals(url, "file:///android_asset/privacy_policy_local.html")
                || TextUtils.equals(url, "file:///android_asset/user_agreement_dark_local.html")
                || TextUtils.equals(url, "file:///android_asset/privacy_policy_dark_local.html"))
    }

    //夜间模式js回调
    fun callJsMethod(jsCallMethod: String) {
        // Calls the page function named jsCallMethod with a JSON string argument. In dark mode it
        // runs jsCallMethod('{"code":0,"data":"true"}'), where data is the string form of the
        // boolean.
        view?.findViewById<CustomWebView>(R.id.web_view)?.let {
            val isDarkMode = AppInfo.darkMode
            val jsonObject = JSONObject()
            jsonObject.put("code", 0)
            jsonObject.put("data", isDarkMode.toString())
            val result = jsonObject.toString()
            it.evaluateJavascript("javascript:$jsCallMethod('$result')", null)
        }
    }

    override fun layoutId(): Int {
        return R.layout.fragment_user_agreement
    }

    override fun isLoadingEnabled() = true

    /**
     * Shows the loading dialog while a page is below 100 percent and hides it at 100. Blank URLs
     * and the bundled asset pages never show it, and neither does any call that
     * TapThrottle.isRepeatedKey flags for the key webview_loading within 500 ms.
     */
    override fun onProgress(newProgress: Int, isBlankUrl: Boolean) {
        if (loadingDialog == null) return
        if (!loadingDialog.isShowing && newProgress != 100) {
            mContext?.let {
                if (!TapThrottle.isRepeatedKey(
                        500L,
                        "webview_loading"
                    ) && !isBlankUrl && !isLocalAgreementUrl(webPageLoadUrl)
                ) {
                    it.getString(R.string.loading)
                    showLoading()
                }
            }
            // Returns after the show attempt, so a single progress update never both shows and
            // dismisses the dialog.
            return
        }
        if (loadingDialog.isShowing && newProgress == 100) {
            dismissLoading()
        }
    }

    override fun onTitle(title: String?) {
    }

    /**
     * Every error type from the WebView clients leads to the same overlay.
     */
    override fun onError(type: Int) {
        showErrorView()
    }

    override fun onLoadFinished() {}

    /**
     * 显示自定义错误提示页面，用一个View覆盖在WebView的上边。
     */
    private fun showErrorView() {
        // Runs only once, until the refresh button sets the flag again.
        if (isTimeOutForLoadFragment) {
            dismissLoading()
            // A failure while blanking the page is only logged, so the overlay step still runs.
            try {
                // 停止加载
                val webView = requireView().findViewById<CustomWebView>(R.id.web_view)
                webView.loadUrl("about:blank");
            } catch (e: Exception) {
                LogUtils.e(TAG, "showErrorView: $e")
            }
            val errorView = view?.findViewById<LinearLayout>(R.id.net_error_view)
            // The overlay becomes visible only while the fragment is resumed, but the flag is
            // cleared either way. An error that arrives in the background therefore leaves no
            // overlay until a refresh.
            if (isResumed && errorView != null && errorView.visibility != View.VISIBLE) {
                errorView.visibility = View.VISIBLE
            }
            isTimeOutForLoadFragment = false
        }
    }

    /**
     * Any posted ScanOptions event marks this page for closing, and the navigateUp happens later
     * in onResume.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun closeMainH5Page(@Suppress("UNUSED_PARAMETER") mH5PageOPen: ScanOptions) {
        mainH5PageClosed = true
    }

    private fun initRefreshButton() {
        val refreshText = requireView().findViewById<TextView>(R.id.tv_refresh)
        // Hides the overlay, sets the error flag again and reloads from the original argument, not
        // from webPageLoadUrl, adjusted for the mode at the time of the click.
        refreshText.setOnClickListener {
            val netErrorView = requireView().findViewById<LinearLayout>(R.id.net_error_view)
            if (netErrorView.visibility == View.VISIBLE) {
                netErrorView.visibility = View.GONE
                isTimeOutForLoadFragment = true
            }
            getString(R.string.loading)
            showLoading()
            val webView = requireView().findViewById<CustomWebView>(R.id.web_view)

            val data = arguments?.getString("user_agreement_url")
            val reloadUrl = adjustUrlForNightMode(data)
            webView.loadUrl(reloadUrl)
        }
    }

    /**
     * After the domain check, replies to jsCallMethod with {"code":0,"data":versionCode}.
     */
    @JavascriptInterface
    fun getAppVersionCode(jsCallMethod: String) {
        // JS接口方法不在主线程执行，切到主线程处理
        requireView().findViewById<CustomWebView>(R.id.web_view).post {
            val webView = requireView().findViewById<CustomWebView>(R.id.web_view)
            // The check runs inside the posted block against the URL that is loaded at that
            // moment.
            if (!VendorDomainChecker.isVendorDomain(webView.url)) {
                LogUtils.e(TAG, "js getAppVersionCode domain check failed: ${webView.url}")
                return@post
            }
            view?.findViewById<CustomWebView>(R.id.web_view)?.let {
                val versionCode = AppInfo.getVersionCode()
                val jsonObject = JSONObject()
                jsonObject.put("code", 0)
                jsonObject.put("data", versionCode)
                val result = jsonObject.toString()
                it.evaluateJavascript("javascript:$jsCallMethod('$result')", null)
            }
        }
    }

    /**
     * Answers once and also keeps jsCallMethod, so onConfigurationChanged can call it again when
     * the mode changes.
     */
    @JavascriptInterface
    //通知H5开启或关闭夜间模式
    fun isNightMode(jsCallMethod: String) {
        requireView().findViewById<CustomWebView>(R.id.web_view).post {
            val webView = requireView().findViewById<CustomWebView>(R.id.web_view)
            if (!VendorDomainChecker.isVendorDomain(webView.url)) {
                LogUtils.e(TAG, "js isNightMode domain check failed: ${webView.url}")
                return@post
            }
            nightModeCallBack = jsCallMethod
            callJsMethod(jsCallMethod)
        }
    }

    /**
     * The rapid-tap check runs on the calling thread before the post, so dropped taps never reach
     * the domain check.
     */
    @JavascriptInterface
    fun jumpToScan(type: Int) {
        // 防止快速点击
        if (TapThrottle.isRapidTap()) return
        // JS接口方法不在主线程执行，切到主线程处理
        requireView().findViewById<CustomWebView>(R.id.web_view).post {
            val webView = requireView().findViewById<CustomWebView>(R.id.web_view)
            if (!VendorDomainChecker.isVendorDomain(webView.url)) {
                LogUtils.e(TAG, "js jumpToScan domain check failed: ${webView.url}")
                return@post
            }
            // Type 1 opens document scan, 2 opens certificate scan at position 2, 3 opens text
            // recognition and 4 opens excel. Types 1 to 3 also report a banner event with the
            // current page id, and any other value is ignored.
            when (type) {
                1 -> {
                    VCodeTracker.INSTANCE.reportBanner(DensityUtils.getPageId(), "docscan")
                    gotoScanActivity("doc_scan")
                }

                2 -> {
                    VCodeTracker.INSTANCE.reportBanner(DensityUtils.getPageId(), "cdscan")
                    gotoScanActivity("certificate", 2)
                }

                3 -> {
                    VCodeTracker.INSTANCE.reportBanner(DensityUtils.getPageId(), "textrec")
                    gotoScanActivity("recognize")
                }

                4 -> gotoScanActivity("excel")
                else -> {
                }
            }
        }
    }

    /**
     * Saves the target first so the permission path can later forward to the same screen. If all
     * PermissionConstants.PERMISSIONS are held, it routes to scan/main at once; otherwise it
     * requests them. docPosition defaults to -1.
     */
    fun gotoScanActivity(docType: String, docPosition: Int = -1) {
        documentPosition = docPosition
        documentType = docType
        DensityUtils.trackEvent("1")
        if (EasyPermissions.hasPermissions(mContext!!, *PermissionConstants.PERMISSIONS)) {
            Router.with().hostAndPath("scan/main").putString("document_type", docType)
                .putInt("document_position", docPosition).forward()
        } else {
            // Uses the fragment's own request, so the answer comes back to
            // onRequestPermissionsResult below.
            requestPermissions(PermissionConstants.PERMISSIONS, REQUEST_PERMISSION_CODE)
        }
    }


    override fun onRequestPermissionsResult(
        requestCode: Int, permissions: Array<String?>, grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Passes the result to EasyPermissions, which calls onPermissionsGranted or
        // onPermissionsDenied on this fragment.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this)
    }

    fun showPermissionSettingDialog() {
        if (mPermissionDialog == null) {
            // The app name fills both placeholders in the message.
            val msg = getString(
                R.string.permission_setting,
                getString(R.string.app_name),
                getString(R.string.app_name)
            )
            val okText = getString(R.string.permission_go_open)
            val cancelText = getString(R.string.permission_cancel)
            // The confirm button opens this app's details page in system settings with
            // REQUEST_SETTING_CODE, and the cancel button is given BlankClickListener.
            mPermissionDialog = AppUtils.showConfirmDialog(
                activity,
                msg,
                okText,
                cancelText,
                {
                    val intent = Intent()
                    intent.action = Settings.ACTION_APPLICATION_DETAILS_SETTINGS
                    intent.data = Uri.fromParts("package", activity?.packageName, null)
                    startActivityForResult(intent, REQUEST_SETTING_CODE)
                },
                BlankClickListener
            )
        }
        // Shown only when it is not already visible, so repeated denials do not stack dialogs.
        if (!mPermissionDialog!!.isShowing) {
            mPermissionDialog!!.show()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // On return from settings, the dialog comes back while camera, write storage or read
        // storage is still missing. The scan itself is not started from here.
        if (requestCode == REQUEST_SETTING_CODE) {
            val hasAll = context?.let {
                EasyPermissions.hasPermissions(
                    it,
                    Manifest.permission.CAMERA,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    Manifest.permission.READ_EXTERNAL_STORAGE
                )
            }
            if (!hasAll!!) {
                showPermissionSettingDialog()
            }
        }
    }

    override fun onPermissionsGranted(requestCode: Int, perms: List<String>) {
        // PathsChangedEvent is posted for every grant, whatever the request code.
        PathsChangedEvent.post(perms)
        if (requestCode == REQUEST_PERMISSION_CODE) {
            // Forwards only when this batch holds all three permissions. In a mixed result
            // EasyPermissions also reports the denied ones to onPermissionsDenied.
            if (perms.contains(Manifest.permission.CAMERA) && perms.contains(Manifest.permission.READ_EXTERNAL_STORAGE) && perms.contains(
                    Manifest.permission.WRITE_EXTERNAL_STORAGE
                )
            ) {
                Router.with().hostAndPath("scan/main").putString("document_type", documentType)
                    .putInt("document_position", documentPosition)
                    .forward()
            }
        }
    }

    override fun onPermissionsDenied(requestCode: Int, perms: List<String>) {
        // Any denial on the scan request leads to the settings dialog.
        if (requestCode == REQUEST_PERMISSION_CODE) {
            showPermissionSettingDialog()
        }
    }


    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // AppInfo is updated first so that adjustUrlForNightMode and callJsMethod read the new
        // mode.
        AppInfo.updateDarkMode(newConfig)
        // Reads the night bits of uiMode directly, so UI_MODE_NIGHT_YES selects the night
        // background.
        val isDarkMode = (newConfig.uiMode
                and Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES
        if (isDarkMode) {
            requireView().findViewById<CustomWebView>(R.id.web_view)
                .setBackgroundColor(
                    ContextCompat.getColor(
                        requireContext(), R.color.webview_bg_night
                    )
                )
        } else {
            requireView().findViewById<CustomWebView>(R.id.web_view)
                .setBackgroundColor(
                    ContextCompat.getColor(
                        requireContext(), R.color.webview_bg_light
                    )
                )
        }
        // Skipped when no URL came from the arguments, so such a page is neither reloaded nor
        // notified.
        if (!TextUtils.isEmpty(webPageLoadUrl)) {
            val adjustedUrl = adjustUrlForNightMode(webPageLoadUrl)
            // Reloads only when the swap changed the URL, which happens only for the four bundled
            // assets; remote pages get only the JS callback below.
            if (!TextUtils.equals(adjustedUrl, webPageLoadUrl)) {
                webPageLoadUrl = adjustedUrl
                viewModel.content.set(adjustedUrl)
                requireView().findViewById<CustomWebView>(R.id.web_view).loadUrl(adjustedUrl)
            }
            //通知h5改变夜间模式
            if (!TextUtils.isEmpty(nightModeCallBack)) {
                callJsMethod(nightModeCallBack)
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // JavaScript is on only between onResume and onStop, so page script and bridge calls stop
        // while the fragment is not visible.
        view?.findViewById<CustomWebView>(R.id.web_view)?.settings?.javaScriptEnabled = true
        // A close requested through closeMainH5Page while the page was away takes effect on
        // return.
        if (mainH5PageClosed) {
            nav().navigateUp()
        }
    }

    override fun onStop() {
        super.onStop()
        view?.findViewById<CustomWebView>(R.id.web_view)?.settings?.javaScriptEnabled = false
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onDestroy() {
        LogUtils.i(TAG, "onDestroy")
        super.onDestroy()
        // Posts a ScanMarker before unregistering from EventBus.
        EventBus.getDefault().post(ScanMarker())
        EventBus.getDefault().unregister(this)
    }

    companion object {
        const val DEFAULT_FLAG = 0
    }
}
