/*
 * Holds the bindable state of the phone-binding screen: the phone number and code text, and
 * agreement and send-button flags that both start false. The login manager is fetched from
 * ViewUtils when the view model is built.
 */
package com.dorrador.bigbang.ocr.login.viewmodel

import androidx.lifecycle.MutableLiveData
import base.ocr.app.core.common.helper.ViewUtils
import base.ocr.app.core.login.manager.LoginManager
import me.hgj.jetpackmvvm.base.viewmodel.BaseViewModel
import me.hgj.jetpackmvvm.callback.databind.BooleanObservableField
import me.hgj.jetpackmvvm.callback.databind.StringObservableField

/**
 * 绑定手机号页面的ViewModel
 */
class BindPhoneNumberViewModel : BaseViewModel() {
    // 电话号码
    val phoneNumber = StringObservableField()

    // 验证码
    val verifyCode = StringObservableField()

    // 是否同意协议
    val agreementChecked = BooleanObservableField(false)

    // 验证码下发按钮是否可点击
    val sendCodeEnabled = BooleanObservableField(false)

    // 登录的管理类
    val loginManager: LoginManager = ViewUtils.loginManager()

    /**
     * Nothing in this class sets it, so it stays null until other code posts a result.
     */
    val loginResult = MutableLiveData<Boolean>()

}
