/*
 * Adds tap-to-focus to the camera preview. On a release with one pointer, it maps the touch
 * position to a metering point through the preview's factory. It then asks the bound camera to
 * focus and meter there. The method returns true for every event, so the preview consumes all
 * touches.
 */
package app.camera

import android.util.Log
import android.view.MotionEvent
import android.view.View
import androidx.camera.core.FocusMeteringAction
import androidx.camera.view.PreviewView
import com.jalteza.scanner.photopick.R
import com.jalteza.scanner.photopick.ui.EasyShootActivity
import com.dorrador.bigbang.ocr.core.record.log.LogUtils

class FocusTouchListener(
    private val activity: EasyShootActivity
) : View.OnTouchListener {
    override fun onTouch(v: View?, motionEvent: MotionEvent?): Boolean {
        motionEvent?.also {
            if (it.action == MotionEvent.ACTION_DOWN) {
                activity.run {
                    it.x
                    it.y
                }
            } else if (it.pointerCount == 1 && it.action == MotionEvent.ACTION_UP) {
                // The PreviewView factory turns view coordinates into a point the camera can
                // meter, accounting for the preview's scaling.
                val meteringPoint = activity.findViewById<PreviewView>(R.id.view_finder).meteringPointFactory.createPoint(
                    motionEvent.x,
                    motionEvent.y
                )
                val meteringAction: FocusMeteringAction = FocusMeteringAction
                    .Builder(meteringPoint)
                    .build()
                try {
                    // When no camera is bound, the safe calls skip the request; any exception
                    // thrown is logged and not rethrown.
                    activity.camera?.cameraControl?.startFocusAndMetering(meteringAction)
                } catch (e: Exception) {
                    LogUtils.logTagged(Log.ERROR, activity.tag, "setCameraMenuFocus: startFocusAndMetering error")
                }
            }
        }
        return true
    }
}
