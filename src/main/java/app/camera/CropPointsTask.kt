package app.camera

import com.jalteza.scanner.photopick.R
import com.jalteza.scanner.photopick.ui.EasyCropActivity
import com.dorrador.bigbang.ocr.common.ui.views.CropImageView
import com.dorrador.bigbang.ocr.common.utils.ThreadUtils
import com.dorrador.doc.jni.DocPoint
import com.xiaojinzi.component.impl.service.ServiceManager
import app.bitmap.util.BitmapUtil
import app.doc.engine.DocScanner
import app.event2.SignCropImageEvent
import org.greenrobot.eventbus.EventBus
/**
 * Crops the source photo in the background. It reads the crop view's points, converts them to
 * DocPoint and has a DocScanner correct perspective. It then rotates the result by the activity's
 * rotation angle and saves it over the temp path. onSuccess posts a SignCropImageEvent carrying
 * that temp path and the source, then finishes the activity.
 */
class CropPointsTask(private val activity: EasyCropActivity) : ThreadUtils.Task<Boolean>() {
    override fun onSuccess(result: Boolean?) {
        super.onSuccess(result)
        EventBus.getDefault()
            .post(SignCropImageEvent(activity.tempPhotoPath, activity.fromSource))
        activity.finish()
    }

    override fun doInBackground(): Boolean {
        val cropImageView = activity.findViewById<CropImageView>(R.id.cropOriginPhotoView)
        val points = cropImageView.getCropPoints()
        // One DocPoint per crop point, in the same order, with coordinates converted to floats.
        val docPoints = Array(points.size) { i ->
            DocPoint(
                activity.findViewById<CropImageView>(R.id.cropOriginPhotoView).getCropPoints()[i].x.toFloat(),
                points[i].y.toFloat()
            )
        }

        // The scanner is fetched from ServiceManager once and cached on the activity for later
        // crops.
        if (activity.cropHelper == null) {
            activity.cropHelper = ServiceManager.get(DocScanner::class.java)
        }
        val croppedBitmap = activity.cropHelper?.correctPerspective(
            BitmapUtil.decodeFile(activity.sourcePhotoPath),
            docPoints, 0
        )
        // Rotation is applied after perspective correction, so the points are taken in the
        // unrotated source image's frame.
        val rotateBitmap =
            BitmapUtil.rotateBitmap(croppedBitmap, activity.rotationAngle.toInt(), true)
        BitmapUtil.saveBitmap(
            rotateBitmap,
            activity.tempPhotoPath, true
        )
        return true
    }
}
