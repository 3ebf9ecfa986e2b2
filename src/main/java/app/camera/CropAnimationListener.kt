/*
 * Animates the crop view's size and rotation from a value animator. On each frame it interpolates
 * width and height linearly between their start and end values. It also turns the view, and the
 * activity's stored angle, up to 90 degrees counterclockwise from the starting rotation.
 */
package app.camera

import android.animation.ValueAnimator
import android.widget.RelativeLayout
import com.jalteza.scanner.photopick.ui.EasyCropActivity
import com.dorrador.bigbang.ocr.common.ui.views.CropImageView

class CropAnimationListener(
    private val activity: EasyCropActivity,
    private val startWidth: Int, private val endWidth: Int,
    private val startHeight: Int, private val endHeight: Int,
    private val cropView: CropImageView, private val rotation: Float
) : ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(animation: ValueAnimator) {
        // The animator must emit Float values; at 0.5, a start width of 400 and an end width of
        // 600 give 500.
        val percent = animation.animatedValue as Float
        val width = startWidth + (endWidth - startWidth) * percent
        val height = startHeight + (endHeight - startHeight) * percent
        cropView.layoutParams = (cropView.layoutParams as RelativeLayout.LayoutParams).apply {
            this.width = width.toInt()
            this.height = height.toInt()
        }
        activity.run {
            // The activity's angle tracks the view's rotation so the later crop rotates the bitmap
            // by the same amount.
            rotationAngle = rotation - 90 * percent
            cropView.rotation = rotation - 90 * percent
        }
    }
}
