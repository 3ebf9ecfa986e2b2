/*
 * Animator listener whose end callback only defers to the adapter's default and adds nothing of
 * its own.
 */
package app.camera

import android.animation.Animator
import android.animation.AnimatorListenerAdapter

class AnimationEndListener : AnimatorListenerAdapter() {
    override fun onAnimationEnd(animation: Animator) {
        super.onAnimationEnd(animation)
    }
}
