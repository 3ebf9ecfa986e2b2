/*
 * Slides the slide block from one block width to the right back to its rest position over 100 ms,
 * with SingleTabAnimatorListener receiving the animator events.
 */
package app.scan.ui.listener;

import android.animation.ObjectAnimator;

import com.dorrador.bigbang.ocr.scan.ui.ScannerActivity;

/**
 * 滑入动画Runnable
 */
public final class SlideInAnimationRunnable implements Runnable {
    public final ScannerActivity activity;

    public SlideInAnimationRunnable(ScannerActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        ScannerActivity activity = this.activity;
        // The start value is the block's current width, so a block not yet laid out has width 0
        // and no visible movement.
        ObjectAnimator pptAnimator = ObjectAnimator.ofFloat(activity.ivSlideBlock,
                "translationX",
                new float[]{(float) activity.ivSlideBlock.getWidth(), 0.0f});
        pptAnimator.addListener(new SingleTabAnimatorListener(activity));
        pptAnimator.cancel();
        pptAnimator.setDuration(100);
        pptAnimator.start();
    }
}
