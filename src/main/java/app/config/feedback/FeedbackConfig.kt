package app.config.feedback

/**
 * The private constructor keeps this a holder of constants only. Read the companion values.
 */
class FeedbackConfig private constructor() {

    companion object {
        // 上传意见反馈的接口地址
        val FEEDBACK_URL = "https://backend.example" + "/feedback"
    }

}
