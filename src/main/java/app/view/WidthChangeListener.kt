/*
 * Calls back each time the view's measured width takes a new nonzero value. It removes itself on
 * the first layout pass where the width equals the last reported width.
 */
package app.view

import android.view.View
import android.view.ViewTreeObserver

internal class WidthChangeListener(
        private val view: View,
        private val callback: (View) -> Unit
) : ViewTreeObserver.OnGlobalLayoutListener {

    var lastWidth: Int? = null

    override fun onGlobalLayout() {
        if (lastWidth != null && lastWidth == view.measuredWidth) {
            view.viewTreeObserver.removeOnGlobalLayoutListener(this)
        } else if (view.measuredWidth > 0 && view.measuredHeight > 0) {
            if (lastWidth == null || lastWidth != view.measuredWidth) {
                lastWidth = view.measuredWidth
                callback(view)
            }
        }
    }
}
