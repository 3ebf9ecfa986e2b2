package app.camera

import android.view.View
import androidx.core.content.ContextCompat
import com.jalteza.scanner.photopick.ui.EasyShootActivity
import com.jalteza.scanner.photopick.ui.TakePhotoCallback
import app.common.ui.DensityUtils
import app.util.AppUtils
import java.io.File

/**
 * Handles the shutter button. It shows the loading dialog if it is hidden, then captures into a
 * fixed temp file. The result goes to TakePhotoCallback on the main executor.
 */
class ShootClickListener(private val activity: EasyShootActivity) : View.OnClickListener {
    override fun onClick(view: View?) {
        // Nothing happens until a capture use case exists.
        activity.imageCapture?.let { imageCapture ->
            if (!activity.loadingDialog.isShowing) {
                activity.runOnUiThread(LoadingDialogTask(activity))
            }
            val path = DensityUtils.getPathProvider().getSimpleTempPath()
            AppUtils.ensureDirectoryPath(path)
            // The file name is fixed, so each shot overwrites the previous temp image.
            val file = File(path, "easy_shoot_temp.jpg")
            // Multiplying by -90 turns a count such as 1 into -90 degrees.
            val rotation = activity.sensorRotation * -90
            imageCapture.takePicture(
                ContextCompat.getMainExecutor(activity),
                TakePhotoCallback(activity, rotation, file)
            )
        }
    }
}
