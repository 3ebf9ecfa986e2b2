/*
 * Listens on EventBus for LoginInfo events for as long as the view model lives: it registers on
 * construction and unregisters in onCleared. A non-empty token publishes loginInfo to observers
 * and then saves the token. An empty or null token only shows the failure toast.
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
import me.hgj.jetpackmvvm.callback.databind.StringObservableField
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

/**
 * 登录主页面的ViewModel
 */
class LoginMainViewModel : BaseViewModel() {
    // 账号
    val account = StringObservableField()

    // 登录请求是否成功的标记值
    val loginSuccess = MutableLiveData<Boolean>()

    // 登录信息数据
    val loginInfo = MutableLiveData<LoginInfo>()

    // 注册EventBus
    init {
        // This registration runs before loginManager is assigned, because Kotlin runs property
        // initializers and init blocks in source order.
        EventBus.getDefault().register(this)
    }

    // 登录的管理类
    val loginManager: LoginManager = ViewUtils.loginManager()

    // 使用EventBus监听登录信息
    @Subscribe
    fun onEventBus(loginInfo: LoginInfo) {
        // A plain @Subscribe runs the handler on the posting thread, so the LiveData value setters
        // here need the event posted on the main thread.
        Log.e("LoginMainViewModel", "onEventBus: LoginMainViewModel")
        loadingChange.dismissDialog.value = false
        val token = loginInfo.token
        if (!TextUtils.isEmpty(token)) {
            //登录成功
            this.loginInfo.value = loginInfo
            token?.apply {
                AppUtils.saveToken(this)
            }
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
