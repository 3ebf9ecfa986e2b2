/*
 * Picks a capture resolution, builds the preview and still-capture use cases, and binds both to
 * the back camera on the activity's lifecycle. The resolution comes from a stored "WxH"
 * preference. When none is stored, it comes from an 8 MP search on the activity, then a 5 MP one.
 * Results are written into the activity's cameraProvider, preview, imageCapture and camera fields,
 * which the activity reads afterwards.
 */
package app.camera

import android.text.TextUtils
import android.util.Log
import android.util.Size
import androidx.camera.core.CameraSelector
import androidx.camera.core.ImageCapture
import androidx.camera.core.Preview
import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.camera.view.PreviewView
import app.common.ui.DensityUtils
import app.common.ui.ToastUtils
import app.alvalio.FfpmEventFactory
import app.storage.MmkvStore
import app.util.AppUtils
import com.google.common.util.concurrent.ListenableFuture
import com.jalteza.scanner.photopick.R
import com.jalteza.scanner.photopick.ui.EasyShootActivity
import com.dorrador.bigbang.ocr.core.record.log.LogUtils

class CameraBindTask(
    val activity: EasyShootActivity,
    val cameraFuture: ListenableFuture<ProcessCameraProvider>
) : Runnable {
    override fun run() {
        if (activity.cameraProvider == null) {
            // get() blocks until the provider future completes; the provider is kept on the
            // activity so later runs skip the wait.
            activity.cameraProvider = cameraFuture.get()
        }
        val size = DensityUtils.getPreference(activity, "size", "") as String
        var savedSize: Size? = null
        if (TextUtils.isEmpty(size)) {
            // No stored size: try an 8 MP picture size first, then 5 MP
            val prerecoSize = activity.findPictureSize(activity, 8000000)
            savedSize = if (prerecoSize == null) {
                activity.findPictureSize(activity, 5000000)
            } else {
                prerecoSize
            }
            if (savedSize == null) {
                ToastUtils.show(activity.getString(R.string.camera_exception))
                AppUtils.finishActivity(EasyShootActivity::class.java)
            }
        } else {
            try {
                if (size.contains("x")) {
                    // A stored "1920x1080" yields ["1920", "1080"] and Size(1920, 1080). "12x"
                    // yields ["12", ""], whose toInt throws, so it ends in the catch with a null
                    // size.
                    val sizeArray = size.split("x".toRegex()).toTypedArray()
                    savedSize = Size(sizeArray[0].toInt(), sizeArray[1].toInt());
                }
            } catch (e: Exception) {
                LogUtils.logTagged(Log.ERROR, activity.tag, e.toString())
                savedSize = null
            }
        }
        activity.preview = Preview.Builder()
            .build()
        val findViewById: PreviewView = activity.findViewById(R.id.view_finder)
        activity.preview?.setSurfaceProvider(findViewById.getSurfaceProvider())

        val flashlightOn = MmkvStore.instance.getBoolean("flashlight_sign", false)
        // Without a resolved size no capture use case is built and imageCapture stays null; the
        // flash mode follows the stored flashlight flag.
        activity.imageCapture = if (savedSize != null) {
            ImageCapture.Builder()
                .setTargetResolution(savedSize)
                .setCaptureMode(0)
                .setFlashMode(if (flashlightOn) 1 else 2)
                .setTargetRotation(1)
                .build()
        } else {
            null
        }

        val defaultCamera = CameraSelector.DEFAULT_BACK_CAMERA

        val previewView = activity.findViewById<PreviewView>(R.id.view_finder)
        previewView.setOnTouchListener(FocusTouchListener(activity))

        try {
            // Clearing earlier bindings first lets a rerun replace the use cases instead of
            // binding on top of them; failures are logged and reported, not rethrown.
            activity.cameraProvider?.unbindAll()
            activity.camera = activity.cameraProvider?.bindToLifecycle(
                activity,
                defaultCamera,
                activity.preview,
                activity.imageCapture
            )
        } catch (e: Exception) {
            LogUtils.logTagged(Log.ERROR, activity.tag, e.toString())
            FfpmEventFactory.buildEvent(3, 1, "10112_2", "10112_2_1").report()
        }
    }

}
