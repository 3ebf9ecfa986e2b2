package com.dorrador.bigbang.ocr.main.ui

import me.hgj.jetpackmvvm.base.viewmodel.BaseViewModel

/**
 * 用户协议与隐私政策列表viewModel
 */
class AllUserAgreementViewModel: BaseViewModel()
