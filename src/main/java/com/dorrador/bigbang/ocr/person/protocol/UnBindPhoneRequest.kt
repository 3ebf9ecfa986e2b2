/*
 * POST request addressed by PersonUrls.UnBindPhone. PersonModuleManager.unBindPhone sends it
 * through sendRequest and parses the reply as RspMsg of Any.
 */
package com.dorrador.bigbang.ocr.person.protocol

import com.dorrador.bigbang.ocr.core.oldfrmwk.logicmanager.http.protocol.BaseHttpLogicRequest
import com.dorrador.bigbang.ocr.service.api.PersonUrls

class UnBindPhoneRequest : BaseHttpLogicRequest() {
    init {
        setmRequestMethod("POST")
    }

    override fun getUrl(): String {
        return PersonUrls.UnBindPhone.url
    }
}
