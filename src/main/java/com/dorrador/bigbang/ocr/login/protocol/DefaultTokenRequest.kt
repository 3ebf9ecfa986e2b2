/*
 * A POST request with one fixed address, the default-token endpoint from PhoneNumberLoginApi. It
 * extends BaseHttpRequest, not BaseHttpLogicRequest.
 */
package com.dorrador.bigbang.ocr.login.protocol

import com.dorrador.bigbang.ocr.core.oldfrmwk.basenetwork.http.BaseHttpRequest
import com.dorrador.bigbang.ocr.login.api.PhoneNumberLoginApi

class DefaultTokenRequest : BaseHttpRequest() {
    init {
        setmRequestMethod("POST")
    }

    override fun getUrl(): String {
        return PhoneNumberLoginApi.GET_DEFAULT_TOKEN
    }
}
