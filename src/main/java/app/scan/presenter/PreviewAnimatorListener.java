/*
 * Waits for a preview animation to finish, then hands its two bound arrays to the presenter.
 */
package app.scan.presenter;

import android.animation.Animator;

public class PreviewAnimatorListener implements Animator.AnimatorListener {

    public final ScannerPresenter presenter;
    public final int[] firstBounds;
    public final int[] secondBounds;

    public PreviewAnimatorListener(ScannerPresenter scannerPresenter, int[] firstBounds, int[] secondBounds) {
        this.presenter = scannerPresenter;
        this.firstBounds = firstBounds;
        this.secondBounds = secondBounds;
    }

    @Override
    public void onAnimationStart(Animator animator) {

    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // On finish, firstBounds is passed to presenter.copyArray with cornerOffsets, and
        // secondBounds with lastCorners. Start, cancel and repeat do nothing themselves.
        presenter.copyArray(presenter.cornerOffsets, firstBounds);
        presenter.copyArray(presenter.lastCorners, secondBounds);
    }

    @Override
    public void onAnimationCancel(Animator animator) {
        // nothing
    }

    @Override
    public void onAnimationRepeat(Animator animator) {
        // nothing
    }
}
