/*
 * Slides the slide block from its rest position to one block width to the right over 100 ms, with
 * MultiTabAnimatorListener receiving the animator events.
 */
package app.scan.ui.listener;

import android.animation.ObjectAnimator;

import com.dorrador.bigbang.ocr.scan.ui.ScannerActivity;

/**
 * 滑出动画Runnable
 */
public final class SlideOutAnimationRunnable implements Runnable {
    public final ScannerActivity activity;

    public SlideOutAnimationRunnable(ScannerActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        ScannerActivity activity = this.activity;
        // The end value is the block's current width, so a block not yet laid out has width 0 and
        // no visible movement.
        ObjectAnimator pptAnimator = ObjectAnimator.ofFloat(activity.ivSlideBlock,
                "translationX",
                new float[]{0.0f, (float) activity.ivSlideBlock.getWidth()});
        pptAnimator.addListener(new MultiTabAnimatorListener(activity));
        pptAnimator.cancel();
        pptAnimator.setDuration(100);
        pptAnimator.start();
    }
}
