package app.event2

/**
 * Description: 返回主页的事件
 */
data class BackToEvent(
    val isBackToHomeFile: Boolean
)
