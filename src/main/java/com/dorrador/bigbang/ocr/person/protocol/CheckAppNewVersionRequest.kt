/*
 * POST request for the version check with an empty URL. checkAppNewVersion reads only its
 * isAutoCheck flag.
 */
package com.dorrador.bigbang.ocr.person.protocol

import com.dorrador.bigbang.ocr.core.oldfrmwk.logicmanager.http.protocol.BaseHttpLogicRequest

class CheckAppNewVersionRequest(var isAutoCheck: Boolean): BaseHttpLogicRequest() {

    init {
        setmRequestMethod("POST")
    }

    override fun getUrl(): String {
        return ""
    }
}
