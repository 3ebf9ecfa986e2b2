/*
 * A POST request for phone-number login whose address is chosen by urlType, so urlType must be set
 * before getUrl is read.
 */
package com.dorrador.bigbang.ocr.login.protocol

import com.dorrador.bigbang.ocr.core.oldfrmwk.logicmanager.http.protocol.BaseHttpLogicRequest
import com.dorrador.bigbang.ocr.login.api.PhoneNumberLoginApi

class PhoneNumberLoginRequest : BaseHttpLogicRequest() {
    var urlType = 0

    init {
        setmRequestMethod("POST")
    }

    override fun getUrl(): String {
        var url = ""
        // 0 gives the verification-code address, 1 the login address, and any other value an empty
        // string.
        when (urlType) {
            0 -> url = PhoneNumberLoginApi.GET_CODE
            1 -> url = PhoneNumberLoginApi.PHONE_NUMBER_LOGIN
            else -> {}
        }
        return url
    }
}
