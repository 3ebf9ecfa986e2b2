/*
 * Applies a resolution picked in the popup. It rebuilds the image capture use case at the chosen
 * size and rebinds it to the back camera. It then reapplies the stored flashlight flag and saves
 * the chosen item's path under the "size" preference.
 */
package app.camera

import android.util.Log
import android.util.Size
import android.view.Surface
import androidx.camera.core.CameraSelector
import androidx.camera.core.ImageCapture
import androidx.camera.view.PreviewView
import com.jalteza.scanner.photopick.R
import com.jalteza.scanner.photopick.ui.EasyShootActivity
import com.dorrador.bigbang.ocr.core.record.log.LogUtils
import app.common.ui.DensityUtils
import app.model.PixelSelectItem
import app.popup.FlashlightSelectPopup
import app.storage.MmkvStore

class ItemClickListener(
    private val activity: EasyShootActivity,
    private val datas: List<PixelSelectItem>
) : FlashlightSelectPopup.Builder.ItemClickListener {
    override fun onItemClick(position: Int) {
        // Picking the already selected item returns early and avoids a needless rebind.
        if (activity.selectedIndex == position) {
            return
        }
        activity.selectedIndex = position
        activity.viewModel!!.changeSelectedItem(datas, position)
        val selectedSize: Size = datas[position].size
        // The old capture use case is unbound before its replacement is bound to the same
        // lifecycle.
        activity.cameraProvider?.unbind(activity.imageCapture)
        activity.imageCapture = ImageCapture.Builder()
            .setTargetRotation(Surface.ROTATION_90)
            .setTargetResolution(selectedSize).build()
        activity.findViewById<PreviewView>(R.id.view_finder)
            .setOnTouchListener(FocusTouchListener(activity))
        try {
            // If binding throws, the error is logged and camera keeps its previous value.
            activity.camera = activity.cameraProvider?.bindToLifecycle(
                activity,
                CameraSelector.DEFAULT_BACK_CAMERA, activity.imageCapture
            )
        } catch (e: Exception) {
            LogUtils.logTagged(Log.ERROR, activity.tag, e.toString())
        }
        val isFlashlightSigned: Boolean =
            MmkvStore.instance.getBoolean("flashlight_sign", false)
        // Flashlight state is reapplied because the capture use case was just replaced.
        activity.setFlashlight(isFlashlightSigned)
        DensityUtils.savePreference(
            this.activity,
            "size", datas[position].path
        )
    }
}
