/*
 * Scrolls the pager to the controller's currentIndex on the next global layout and schedules a
 * scale, then unregisters itself so it runs only once.
 */
package app.edit.recognize

import android.view.ViewTreeObserver
import app.share2.ScaleHelper
import com.dorrador.bigbang.ocr.file.ui.controller.SignatureController

class ScrollToPositionListener(private val controller: SignatureController) :
    ViewTreeObserver.OnGlobalLayoutListener {
    override fun onGlobalLayout() {
        // 滚动到指定位置
        controller.pagerRecycler.scrollToPosition(controller.currentIndex)
        ScaleHelper.scheduleScale(controller.pagerRecycler)
        controller.pagerRecycler.viewTreeObserver.removeOnGlobalLayoutListener(this)
    }

}
