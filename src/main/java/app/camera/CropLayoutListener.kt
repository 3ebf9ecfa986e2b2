/*
 * When the crop root layout reports a size change, posts a task that re-sizes the crop view.
 */
package app.camera

import com.jalteza.scanner.photopick.R
import com.jalteza.scanner.photopick.ui.EasyCropActivity
import com.dorrador.bigbang.ocr.common.ui.widget.CusRelativeLayout

class CropLayoutListener(
    private val activity: EasyCropActivity
) : CusRelativeLayout.SizeChangedListener {
    override fun onSizeChanged() {
        val cropWidth = EasyCropActivity.wideMarginPx
        // Posting runs the task after the current layout pass, once the parent has its new
        // dimensions.
        activity.findViewById<CusRelativeLayout>(R.id.cropRootView).post(CropViewLayoutTask(activity))
    }
}
