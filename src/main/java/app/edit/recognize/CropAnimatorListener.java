package app.edit.recognize;

import android.animation.ValueAnimator;
import android.view.ViewGroup;

import com.dorrador.bigbang.ocr.common.ui.views.CropImageView;

/**
 * Each animation frame moves the crop view's size and rotation. It expects the animated value to
 * be a Float fraction.
 */
public final class CropAnimatorListener implements ValueAnimator.AnimatorUpdateListener {
    public final int endHeight;
    public final int endRotation;
    public final int endWidth;
    public final float startRotation;
    public final int startHeight;
    public final int startWidth;
    public final CropImageView cropView;

    public CropAnimatorListener(int i, int i2, int i3, int i4, CropImageView cropImageView, float f, int i5) {
        this.startWidth = i;
        this.endWidth = i2;
        this.startHeight = i3;
        this.endHeight = i4;
        this.cropView = cropImageView;
        this.startRotation = f;
        this.endRotation = i5;
    }

    @Override // android.animation.ValueAnimator.AnimatorUpdateListener
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        int i = this.startWidth;
        int i2 = this.endWidth;
        int i3 = this.startHeight;
        int i4 = this.endHeight;
        CropImageView cropImageView = this.cropView;
        float f = this.startRotation;
        int i5 = this.endRotation;
        float floatValue = ((Float) valueAnimator.getAnimatedValue()).floatValue();
        ViewGroup.LayoutParams layoutParams = cropImageView.getLayoutParams();
        // Linear interpolation, truncated to int. For example, width 100 to 300 at fraction 0.5
        // gives 200.
        layoutParams.width = (int) (((i2 - i) * floatValue) + i);
        layoutParams.height = (int) (((i4 - i3) * floatValue) + i3);
        // Changing the params object alone is not enough; setLayoutParams must be called to apply
        // the new size.
        cropImageView.setLayoutParams(layoutParams);
        // endRotation is added as a delta. Start 90 with endRotation 90 gives 180 at fraction 1.
        cropImageView.setRotation((floatValue * i5) + f);
    }
}
