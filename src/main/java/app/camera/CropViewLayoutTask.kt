/*
 * Fits the crop view inside its parent, minus a horizontal margin and 80 dp of height. Width and
 * height are swapped when the view is turned an odd number of quarter turns, so the rotated view
 * still fits.
 */
package app.camera

import android.view.ViewGroup
import com.jalteza.scanner.photopick.R
import com.jalteza.scanner.photopick.ui.EasyCropActivity
import com.dorrador.bigbang.ocr.common.ui.views.CropImageView
import app.common.ui.DensityUtils

class CropViewLayoutTask(private val activity: EasyCropActivity) : Runnable {
    override fun run() {
        val cropView = activity.findViewById<CropImageView>(R.id.cropOriginPhotoView)
        val root = cropView.parent as ViewGroup
        // Large screens and landscape use the wide margin; all other cases use the narrow one.
        val cropWidth = root.width - (if (activity.isLargeScreen || activity.isLandscape) {
            EasyCropActivity.wideMarginPx
        }else{
            EasyCropActivity.narrowMarginPx
        })
        val cropHeight =
            root.height - DensityUtils.dp2px(80f)
        // Rotation is counted in quarter turns: -90 gives -1, which is odd, so the sides swap;
        // -180 gives -2, which is even, so they do not.
        val rotationAngle = (activity.findViewById<CropImageView>(R.id.cropOriginPhotoView).getRotation() / 90).toInt()
        val rotated = rotationAngle % 2 != 0
        val cropViewLayoutParams = activity.findViewById<CropImageView>(R.id.cropOriginPhotoView).layoutParams
        if (rotated) {
            cropViewLayoutParams.width = cropHeight
            cropViewLayoutParams.height = cropWidth
        } else {
            cropViewLayoutParams.width = cropWidth
            cropViewLayoutParams.height = cropHeight
        }
        activity.findViewById<CropImageView>(R.id.cropOriginPhotoView).layoutParams = cropViewLayoutParams
        activity.findViewById<CropImageView>(R.id.cropOriginPhotoView).invalidate()
    }
}
