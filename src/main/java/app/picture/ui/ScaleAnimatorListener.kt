/*
 * Feeds each frame of a ValueAnimator into the colour holder's scale; the animated value must be a
 * Float, or the cast throws.
 */
package app.picture.ui

import android.animation.ValueAnimator
import com.dorrador.bigbang.ocr.file.ui.view.StickerColorView.SignColorAdapter

class ScaleAnimatorListener(val holder: SignColorAdapter.ColorViewHolder) :
ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(animation: ValueAnimator) {
        val value: Float = animation.getAnimatedValue() as Float
        this.holder.setScale(value)
    }
}
