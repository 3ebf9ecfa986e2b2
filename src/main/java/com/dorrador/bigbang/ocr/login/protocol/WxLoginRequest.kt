/*
 * A POST request for WeChat login steps chosen by urlType: 0 to 2 return hard-coded OAuth endpoint
 * addresses, 3 the user-info address from WxLoginApi, and other values an empty string.
 */
package com.dorrador.bigbang.ocr.login.protocol

import com.dorrador.bigbang.ocr.core.oldfrmwk.logicmanager.http.protocol.BaseHttpLogicRequest
import com.dorrador.bigbang.ocr.login.api.WxLoginApi

class WxLoginRequest : BaseHttpLogicRequest() {
    var urlType = 0

    init {
        setmRequestMethod("POST")
    }

    override fun getUrl(): String {
        var url = ""
        when (urlType) {
            0 -> url = "https://api.weixin.qq.com/sns/oauth2/access_token"
            1 -> url = "https://api.weixin.qq.com/sns/auth"
            2 -> url = "https://api.weixin.qq.com/sns/oauth2/refresh_token"
            3 -> url = WxLoginApi.GET_INFO
            else -> {}
        }
        return url
    }
}
