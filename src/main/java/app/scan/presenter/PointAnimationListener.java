/*
 * Drives the outline animation. On each update it moves the presenter's previous corners toward
 * the new xs and ys targets by the animated fraction, then redraws the outline. cornerOffsets
 * pairs with xs and lastCorners pairs with ys.
 */
package app.scan.presenter;

import android.animation.ValueAnimator;

/* 画轮廓动画 */
public final class PointAnimationListener implements ValueAnimator.AnimatorUpdateListener {

    private final ScannerPresenter presenter;
    private final int[] xs;
    private final int[] ys;

    public PointAnimationListener(ScannerPresenter presenter, int[] xs, int[] ys) {
        this.presenter = presenter;
        this.xs = xs;
        this.ys = ys;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        ScannerPresenter presenter = this.presenter;
        int[] xs = this.xs;
        int[] ys = this.ys;
        float value = ((Float) valueAnimator.getAnimatedValue()).floatValue();
        presenter.drawOutline(presenter.interpolate(presenter.cornerOffsets, xs, value), presenter.interpolate(presenter.lastCorners, ys, value));
    }
}
