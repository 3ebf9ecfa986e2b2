/*
 * Animation listener that does work only at the end, where the completed-picture layout has its
 * animation cleared; start and repeat do nothing.
 */
package app.scan.listener;

import android.view.animation.Animation;

import com.dorrador.bigbang.ocr.scan.ui.ScannerActivity;

/**
 * Ends the thumbnail's scale animation: the thumbnail stays as drawn.
 */
public final class ThumbnailAnimationListener implements Animation.AnimationListener {
    public final ScannerActivity activity;

    public ThumbnailAnimationListener(ScannerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // The layout field can be null, so it is checked first; when it is null the end does
        // nothing.
        if (activity.completedPicLayout != null) {
            // Clearing detaches the finished animation from the view.
            activity.completedPicLayout.clearAnimation();
        }
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
