/*
 * POST request addressed by PersonUrls.Feedback. Unlike the other requests here, it extends the
 * BaseHttpLogicRequest from the common.base framework package.
 */
package com.dorrador.bigbang.ocr.person.protocol

import com.dorrador.bigbang.ocr.common.base.framework.logicmanager.http.protocol.BaseHttpLogicRequest
import com.dorrador.bigbang.ocr.service.api.PersonUrls

class UserFeedbackRequest : BaseHttpLogicRequest() {

    init {
        setmRequestMethod("POST")
    }

    override fun getUrl(): String {
        return PersonUrls.Feedback.url
    }
}
