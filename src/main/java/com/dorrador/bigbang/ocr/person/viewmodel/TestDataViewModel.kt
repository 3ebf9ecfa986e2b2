/*
 * Backs an internal test and debug page with the person module API from the shared HTTP logic
 * manager port and one string field that the page binds to.
 */
package com.dorrador.bigbang.ocr.person.viewmodel

import com.dorrador.bigbang.ocr.common.base.http.logic.port.BaseHttpLogicManagerPort
import com.dorrador.bigbang.ocr.person.api.PersonModuleApi
import com.dorrador.bigbang.ocr.person.manager.PersonModuleManager

import me.hgj.jetpackmvvm.base.viewmodel.BaseViewModel
import me.hgj.jetpackmvvm.callback.databind.StringObservableField

/**
 * 内部测试调试页面
 */
class TestDataViewModel : BaseViewModel() {
    val repository = BaseHttpLogicManagerPort.getInstance().getManager(PersonModuleManager::class.java) as PersonModuleApi

    /**
     * Exposed as a plain Java field so Java or data-binding code reads it without a getter.
     */
    @JvmField
    val content = StringObservableField()
}
