/*
 * Feedback request whose HTTP method is set to POST at construction and whose URL comes from
 * FeedbackConfig.
 */
package com.dorrador.bigbang.ocr.main.protocol

import app.config.feedback.FeedbackConfig
import com.dorrador.bigbang.ocr.core.oldfrmwk.logicmanager.http.protocol.BaseHttpLogicRequest

/**
 * 意见反馈
 */
class UserFeedbackRequest : BaseHttpLogicRequest() {
    init {
        setmRequestMethod("POST")
    }

    override fun getUrl(): String {
        return FeedbackConfig.FEEDBACK_URL
    }
}
