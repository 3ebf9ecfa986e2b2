/*
 * Builds the feedback upload URL by appending /feedback to ServerConfig.url's result.
 */
package app.config.feedback

import app.network.ServerConfig

class FeedbackConfig private constructor() {

    companion object {
        // 上传意见反馈的接口地址
        val FEEDBACK_URL = ServerConfig.url("https://backend.example") + "/feedback"
    }

}
