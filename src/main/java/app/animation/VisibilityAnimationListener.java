/*
 * Sets the view's visibility when a view Animation starts: VISIBLE if visibleOnStart is true,
 * otherwise GONE; the end and repeat callbacks do nothing.
 */
package app.animation;

import android.view.View;
import android.view.animation.Animation;

public final class VisibilityAnimationListener implements Animation.AnimationListener {
    public final View view;
    /**
     * Fixed at construction; picks the visibility applied at start.
     */
    public final boolean visibleOnStart;

    public VisibilityAnimationListener(View view, boolean visibleOnStart) {
        this.view = view;
        this.visibleOnStart = visibleOnStart;
    }

    @Override
    public void onAnimationStart(Animation animation) {
        view.setVisibility(visibleOnStart ? View.VISIBLE : View.GONE);
    }

    @Override public void onAnimationEnd(Animation animation) {}

    @Override public void onAnimationRepeat(Animation animation) {}
}
