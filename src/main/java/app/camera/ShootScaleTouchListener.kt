/*
 * Gives press feedback on the shutter image. Touch-down plays a scale-back animation and release
 * plays a scale-up animation.
 */
package app.camera

import android.view.MotionEvent
import android.view.View
import android.view.animation.AnimationUtils
import com.jalteza.scanner.photopick.R
import com.jalteza.scanner.photopick.ui.EasyShootActivity

class ShootScaleTouchListener(private val activity: EasyShootActivity) : View.OnTouchListener {
    override fun onTouch(v: View?, motionEvent: MotionEvent?): Boolean {
        motionEvent?.let {
            if (it.action == MotionEvent.ACTION_DOWN) {
                AnimationUtils.loadAnimation(activity, R.anim.shoot_scale_back_animation)
                    .apply {
                        // fillAfter keeps the scaled state after the animation ends, so the button
                        // stays pressed in until release.
                        fillAfter = true
                    }.let {
                        activity.ivShoot.startAnimation(it)
                    }

            } else if (it.action == MotionEvent.ACTION_UP) {
                AnimationUtils.loadAnimation(activity, R.anim.shoot_scale_up_animation)
                    .apply {
                        fillAfter = true
                    }.let {
                        activity.ivShoot.startAnimation(it)
                    }

            }
        }
        // Returning false leaves the event unconsumed, so other handlers such as the click
        // listener still receive it.
        return false
    }
}
