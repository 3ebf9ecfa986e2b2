/*
 * Drives each frame of a quarter-turn animation: the animated fraction turns the image view from
 * its start rotation toward plus or minus 90 degrees and, when a target box is given, resizes its
 * layout between the view size and the target size.
 */
package lib.scanner.app.core.file.ui.activity;

import android.animation.ValueAnimator;
import android.view.ViewGroup;
import android.widget.ImageView;

/**
 * Turns a page's picture a quarter (anticlockwise for "rotate_anticlockwise") as the animation
 * runs, its box going from the view's size to the turned size.
 */
public final class RotateUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    public final int viewWidth;
    public final int targetWidth;
    public final int viewHeight;
    public final int targetHeight;
    public final ImageView imageView;
    public final String direction;
    public final float rotation;

    public RotateUpdateListener(int viewWidth, int targetWidth, int viewHeight, int targetHeight, ImageView imageView, String direction, float rotation) {
        this.viewWidth = viewWidth;
        this.targetWidth = targetWidth;
        this.viewHeight = viewHeight;
        this.targetHeight = targetHeight;
        this.imageView = imageView;
        this.direction = direction;
        this.rotation = rotation;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        // The cast needs a float-valued animator; at fraction 1 the view reaches the full turn and
        // the target size.
        float fraction = (float) animation.getAnimatedValue();
        float turn = "rotate_anticlockwise".equals(direction) ? -90f : 90f;
        imageView.setRotation(rotation + turn * fraction);
        // A zero or negative target width or height skips resizing, so only the rotation animates.
        if (targetWidth > 0 && targetHeight > 0) {
            ViewGroup.LayoutParams params = imageView.getLayoutParams();
            // Linear interpolation: a view 1080 wide with a target of 720 at fraction 0.5 gets
            // 1080 + (-360 × 0.5) = 900.
            params.width = (int) (viewWidth + (targetWidth - viewWidth) * fraction);
            params.height = (int) (viewHeight + (targetHeight - viewHeight) * fraction);
            imageView.setLayoutParams(params);
        }
    }
}
