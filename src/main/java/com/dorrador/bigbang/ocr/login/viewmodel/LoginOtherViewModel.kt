/*
 * Holds the state of the alternate login screen: account and password text, agreement, visibility
 * and login-mode flags, and two alpha values that start at 0.45. Like the main login view model,
 * it stays registered with EventBus from construction until onCleared. Each LoginInfo event either
 * saves the token and publishes loginInfo, or shows a failure toast.
 */
package com.dorrador.bigbang.ocr.login.viewmodel

import android.text.TextUtils
import android.util.Log
import androidx.lifecycle.MutableLiveData
import com.dorrador.bigbang.ocr.login.R
import com.dorrador.bigbang.ocr.core.oldnet.bean.LoginInfo
import app.util.AppUtils
import com.dorrador.bigbang.ocr.common.utils.ResourceUtils
import app.common.ui.ToastUtils
import base.ocr.app.core.common.helper.ViewUtils
import base.ocr.app.core.login.manager.LoginManager
import me.hgj.jetpackmvvm.base.viewmodel.BaseViewModel
import me.hgj.jetpackmvvm.callback.databind.BooleanObservableField
import me.hgj.jetpackmvvm.callback.databind.StringObservableField
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

/**
 * 用于其他方式登录页面的ViewModel
 */
class LoginOtherViewModel : BaseViewModel() {
    // 账号
    val account = StringObservableField()

    // 密码
    val password = StringObservableField()

    // 是否有同意协议
    val agreementChecked = BooleanObservableField(false)

    // 密码的可见性
    val passwordVisible = BooleanObservableField(false)

    // 密码透明度
    val enabledAlpha = MutableLiveData(0.45f)

    // 密码或者验证码登录的标志位
    val isPasswordLogin = BooleanObservableField(false)

    // 登录请求是否成功的标记值
    val loginSuccess = MutableLiveData<Boolean>()

    // 登录信息数据
    val loginInfo = MutableLiveData<LoginInfo>()

    // 验证码登录方式的标志位
    val isCodeLogin = BooleanObservableField(false)

    // 验证码登录视图的正在下发验证码标志位
    val isSending = BooleanObservableField(false)

    // 登录按钮透明度
    val buttonAlpha = MutableLiveData<Float>(0.45f)

    // 注册EventBus
    init {
        // Registration happens before loginManager is assigned, since initializers run in source
        // order.
        EventBus.getDefault().register(this)
    }

    // 登录的管理类
    val loginManager: LoginManager = ViewUtils.loginManager()

    // 使用EventBus监听登录信息
    @Subscribe
    fun onEventBus(loginInfo: LoginInfo) {
        Log.e("LoginMainViewModel", "onEventBus: LoginOtherViewModel")
        loadingChange.dismissDialog.value = false
        val token = loginInfo.token
        if (!TextUtils.isEmpty(token)) {
            //登录成功
            token?.apply {
                AppUtils.saveToken(this)
            }
            // The token is saved before loginInfo is published, so observers are notified only
            // after saveToken has returned.
            this.loginInfo.value = loginInfo

        } else {
            //没有token，登录失败，提示用户
            ToastUtils.show(ResourceUtils.getString(R.string.login_failure))
        }
    }

    override fun onCleared() {
        super.onCleared()
        EventBus.getDefault().unregister(this)
    }
}
