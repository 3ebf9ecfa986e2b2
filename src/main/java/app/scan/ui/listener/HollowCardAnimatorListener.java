/*
 * Listens to the crop animator. On start, it hides the hollow card's hole when the activity needs
 * a next page. On end, it shows the hollow card and posts a preview transition between the
 * activity's stored start and end coordinates.
 */
package app.scan.ui.listener;

import android.animation.Animator;
import android.view.View;

import com.dorrador.bigbang.ocr.scan.ui.ScannerActivity;

public class HollowCardAnimatorListener implements Animator.AnimatorListener {
    public final ScannerActivity activity;

    public HollowCardAnimatorListener(ScannerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        ScannerActivity activity = this.activity;
        // The coordinates are read when the animation ends, so values set while it ran are the
        // ones used.
        int toY = activity.transitionEndY;
        int fromY = activity.transitionStartY;
        int fromX = activity.transitionStartX;
        int toX = activity.transitionEndX;
        activity.hollowCardView.setVisibility(View.VISIBLE);
        // Posted to the card view, so the transition runs in a later pass of the main thread,
        // after the card has been made visible.
        activity.hollowCardView.post(new PreviewTransitionRunnable(activity, fromX, fromY, toX, toY));
    }

    @Override
    public void onAnimationStart(Animator animation) {
        if (activity.needsNextPage()) {
            activity.hollowCardView.setShowHole(false);
        }
    }

    @Override
    public void onAnimationCancel(Animator animation) {
    }

    @Override
    public void onAnimationRepeat(Animator animation) {
    }
}
