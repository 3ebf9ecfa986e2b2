/*
 * Animates a CropImageView's size and rotation while a ValueAnimator runs. Each update reads the
 * animated fraction and interpolates width and height linearly between fixed start and end values.
 * It then adds the matching share of a rotation delta to the start angle. The animator must
 * produce Float values and the view must carry RelativeLayout.LayoutParams, because both are cast
 * without checks.
 */
package app.scan.presenter;

import android.animation.ValueAnimator;
import android.widget.RelativeLayout;

import com.dorrador.bigbang.ocr.common.ui.views.CropImageView;

/* 裁切动画监听器 */
public final class CropAnimationListener implements ValueAnimator.AnimatorUpdateListener {

    private final int startWidth;
    private final int endWidth;
    private final int startHeight;
    private final int endHeight;
    private final CropImageView cropImageView;
    private final float startRotation;
    /**
     * The whole delta is added at fraction 1; for example, a start of 90 with a delta of -90 ends
     * at 0 degrees.
     */
    private final int rotationDelta;

    public CropAnimationListener(int startWidth, int endWidth, int startHeight, int endHeight, CropImageView cropImageView, float startRotation, int rotationDelta) {
        this.startWidth = startWidth;
        this.endWidth = endWidth;
        this.startHeight = startHeight;
        this.endHeight = endHeight;
        this.cropImageView = cropImageView;
        this.startRotation = startRotation;
        this.rotationDelta = rotationDelta;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        int startWidth = this.startWidth;
        int endWidth = this.endWidth;

        int startHeight = this.startHeight;
        int endHeight = this.endHeight;

        CropImageView cropImageView = this.cropImageView;
        float startRotation = this.startRotation;
        int endRotation = this.rotationDelta;
        float value = ((Float) valueAnimator.getAnimatedValue()).floatValue();

        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) cropImageView.getLayoutParams();
        // Linear interpolation truncated to int; for example, width 100 to 300 at fraction 0.5
        // gives 200.
        layoutParams.width = (int) ((endWidth - startWidth) * value + startWidth);
        layoutParams.height = (int) ((endHeight - startHeight) * value + startHeight);
        // Setting the params again makes the view request a new layout with the changed size.
        cropImageView.setLayoutParams(layoutParams);

        cropImageView.setRotation(startRotation + (endRotation * value));
    }
}
