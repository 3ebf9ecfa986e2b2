/*
 * POST request to PersonUrls.userInfoUrl. PersonModuleManager.getUserInfo sends it and parses the
 * reply as RspMsg of AppData.
 */
package com.dorrador.bigbang.ocr.person.protocol

import com.dorrador.bigbang.ocr.core.oldfrmwk.logicmanager.http.protocol.BaseHttpLogicRequest
import com.dorrador.bigbang.ocr.service.api.PersonUrls

/**
 * 获取用户信息请求
 */
class UserInfoRequest : BaseHttpLogicRequest() {

    init {
        setmRequestMethod("POST")
    }

    override fun getUrl(): String {
        return PersonUrls.userInfoUrl
    }
}
