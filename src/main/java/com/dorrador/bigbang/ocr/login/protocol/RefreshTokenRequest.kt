/*
 * A POST request with one fixed address, RefreshTokenApi.REFRESH_TOKEN, and no state of its own.
 */
package com.dorrador.bigbang.ocr.login.protocol

import com.dorrador.bigbang.ocr.core.oldfrmwk.logicmanager.http.protocol.BaseHttpLogicRequest
import com.dorrador.bigbang.ocr.login.api.RefreshTokenApi

class RefreshTokenRequest : BaseHttpLogicRequest() {
    init {
        setmRequestMethod("POST")
    }

    override fun getUrl(): String {
        return RefreshTokenApi.REFRESH_TOKEN
    }
}
