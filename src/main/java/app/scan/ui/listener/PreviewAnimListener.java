/*
 * Runs a two-stage preview transition on ScannerActivity. When the watched animation starts, the
 * white preview overlay shrinks toward the hollow card's on-screen size and fades slightly,
 * scaling about the centre of the surface view. When that animation ends, the preview image fades
 * out, the card view is shown and a bitmap update is posted to it. The start stage is skipped
 * while needsNextPage() is true.
 */
package app.scan.ui.listener;

import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;

import com.dorrador.bigbang.ocr.scan.ui.ScannerActivity;

/**
 * ScannerActivity 预览图动画监听器
 */
public class PreviewAnimListener implements Animation.AnimationListener {

    public final ScannerActivity activity;

    public PreviewAnimListener(ScannerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationStart(Animation animation) {
        if (activity.needsNextPage()) {
            return;
        }
        // The rotation is truncated to an int, so only an exact -90 takes the swapped branch.
        int rotation = (int) activity.hollowCardView.getRotation();
        float beforeX;
        float beforeY;
        float afterX, afterY;
        // At -90 degrees the card's on-screen height lies along the x axis, so height feeds afterX
        // and width feeds afterY. Example: card height 400 at scaleY 1 and surface width 800 give
        // afterX 0.5.
        if (rotation == -90) {
            beforeY = activity.hollowCardView.getHeight() * activity.hollowCardView.getScaleY();
            // With no surface view the divisor is -1, so the factor becomes the negated card size.
            afterX = beforeY / (activity.surfaceview == null ? -1 : activity.surfaceview.getWidth());
            beforeX = activity.hollowCardView.getWidth() * activity.hollowCardView.getScaleX();
            afterY = beforeX / (activity.surfaceview == null ? -1 : activity.surfaceview.getHeight());
        } else {
            beforeX = activity.hollowCardView.getWidth() * activity.hollowCardView.getScaleX();
            afterX = beforeX / (activity.surfaceview == null ? -1 : activity.surfaceview.getWidth());
            beforeY = activity.hollowCardView.getHeight() * activity.hollowCardView.getScaleY();
            afterY = beforeY / (activity.surfaceview == null ? -1 : activity.surfaceview.getHeight());
        }
        // Pivots are absolute pixels at half the surface size, or 0 when there is no surface view.
        Animation scaleAnimation = new ScaleAnimation(1f, afterX, 1f, afterY,
                Animation.ABSOLUTE, activity.surfaceview == null ? 0f : (float) (activity.surfaceview.getWidth() * 1.0 / 2),
                Animation.ABSOLUTE, activity.surfaceview == null ? 0f : (float) (activity.surfaceview.getHeight() * 1.0 / 2));

        Animation alphaAnimation = new AlphaAnimation(1.0f, 0.85f);
        // With true the set shares one interpolator, and setDuration applies 300 ms to both
        // children.
        AnimationSet animationSet = new AnimationSet(true);
        animationSet.addAnimation(scaleAnimation);
        animationSet.addAnimation(alphaAnimation);
        animationSet.setDuration(300);
        animationSet.setAnimationListener(new HidePreviewWhiteListener(activity));
        activity.ivPreviewWhite.startAnimation(animationSet);
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        Animation alphaAnimation = new AlphaAnimation(1.0f, 0.0f);
        alphaAnimation.setDuration(300);
        alphaAnimation.setAnimationListener(new PreviewAnimationListener(activity));
        // When ivPreview is null the fade is skipped, but the card is still shown and updated.
        if (activity.ivPreview != null) {
            activity.ivPreview.startAnimation(alphaAnimation);
        }
        activity.hollowCardView.setVisibility(View.VISIBLE);
        // post queues the update on the view's message queue instead of running it inside this
        // callback.
        activity.hollowCardView.post(new CardBitmapUpdateRunnable(activity));
    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }

}
