/*
 * Applies each frame of an animation that resizes and rotates a crop view. Every frame it
 * interpolates width and height between their start and end values, sets the rotation, and writes
 * the layout params back to the view.
 */
package app.edit.recognize;

import android.animation.ValueAnimator;
import android.view.ViewGroup;

import com.dorrador.bigbang.ocr.common.ui.views.CropImageView;

public final class CropAnimatorListener implements ValueAnimator.AnimatorUpdateListener {
    public final int endHeight;
    public final int endRotation;
    public final int endWidth;
    public final float startRotation;
    public final int startHeight;
    public final int startWidth;
    public final CropImageView cropView;

    public CropAnimatorListener(int startWidth, int endWidth, int startHeight, int endHeight, CropImageView cropView, float startRotation, int endRotation) {
        this.startWidth = startWidth;
        this.endWidth = endWidth;
        this.startHeight = startHeight;
        this.endHeight = endHeight;
        this.cropView = cropView;
        this.startRotation = startRotation;
        this.endRotation = endRotation;
    }

    @Override // android.animation.ValueAnimator.AnimatorUpdateListener
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        // The animator must produce Float values, or this cast throws.
        float floatValue = ((Float) valueAnimator.getAnimatedValue()).floatValue();
        ViewGroup.LayoutParams layoutParams = this.cropView.getLayoutParams();
        // This is linear interpolation on the animated fraction. For example, a start of 400, an
        // end of 600 and a fraction of 0.25 give 400 + 200 * 0.25 = 450, and the result is
        // truncated to an int.
        layoutParams.width = (int) (((this.endWidth - this.startWidth) * floatValue) + this.startWidth);
        layoutParams.height = (int) (((this.endHeight - this.startHeight) * floatValue) + this.startHeight);
        this.cropView.setLayoutParams(layoutParams);
        // Unlike the size, endRotation is an amount added to startRotation rather than a target
        // angle, so a fraction of 1 ends at startRotation + endRotation.
        this.cropView.setRotation((floatValue * this.endRotation) + this.startRotation);
    }
}
