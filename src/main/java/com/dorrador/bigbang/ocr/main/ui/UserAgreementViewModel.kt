/*
 * Holds the agreement text as an observable string field, empty until set.
 */
package com.dorrador.bigbang.ocr.main.ui

import me.hgj.jetpackmvvm.base.viewmodel.BaseViewModel
import me.hgj.jetpackmvvm.callback.databind.StringObservableField

class UserAgreementViewModel : BaseViewModel() {
    val content = StringObservableField("")
}
