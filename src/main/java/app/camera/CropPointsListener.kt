/*
 * Enables the crop action only when the selected points differ from the full-image points, so an
 * untouched selection leaves it disabled.
 */
package app.camera

import app.util.AppUtils
import android.graphics.Point
import com.jalteza.scanner.photopick.R
import com.jalteza.scanner.photopick.ui.EasyCropActivity
import com.dorrador.bigbang.ocr.common.ui.views.CropImageView
import app.common.ui.DensityUtils

class CropPointsListener(private val activity: EasyCropActivity) : CropImageView.OnCropPointsChangedListener {
    override fun onCropPointsChanged(points: Array<Point>) {
        val cropView = activity.findViewById<CropImageView>(R.id.cropOriginPhotoView)
        val fullImgCropPoints = cropView.getFullImgCropPoints()
        // True when the current points equal the full-image corners, compared by
        // AppUtils.samePoints.
        val measured: Boolean = AppUtils.samePoints(points, fullImgCropPoints)
        if (measured) {
            activity.setCropSelectEnabled(false)
        } else {
            activity.setCropSelectEnabled(true)
        }
    }
}
