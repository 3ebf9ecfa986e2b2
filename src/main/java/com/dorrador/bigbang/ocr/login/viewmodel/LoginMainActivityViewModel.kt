package com.dorrador.bigbang.ocr.login.viewmodel

import me.hgj.jetpackmvvm.base.viewmodel.BaseViewModel

/**
 * 登录注册模块主界面的ViewModel: the pages keep their own state.
 */
class LoginMainActivityViewModel : BaseViewModel()
