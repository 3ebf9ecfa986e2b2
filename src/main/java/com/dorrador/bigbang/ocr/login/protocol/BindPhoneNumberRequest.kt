/*
 * Builds a POST request whose address depends on urlType: 0 picks the code endpoint, 1 the
 * phone-binding endpoint, and any other value gives an empty address.
 */
package com.dorrador.bigbang.ocr.login.protocol

import com.dorrador.bigbang.ocr.core.oldfrmwk.logicmanager.http.protocol.BaseHttpLogicRequest
import com.dorrador.bigbang.ocr.login.api.BindPhoneNumberApi

class BindPhoneNumberRequest : BaseHttpLogicRequest() {
    var urlType = 0

    init {
        setmRequestMethod("POST")
    }

    override fun getUrl(): String {
        var url = ""
        when (urlType) {
            0 -> url = BindPhoneNumberApi.GET_CODE
            1 -> url = BindPhoneNumberApi.BIND_PHONE_NUMBER
            else -> {}
        }
        return url
    }
}
