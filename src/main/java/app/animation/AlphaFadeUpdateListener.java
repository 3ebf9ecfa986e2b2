package app.animation;

import android.animation.ValueAnimator;
import android.view.View;

public final class AlphaFadeUpdateListener implements ValueAnimator.AnimatorUpdateListener {

    public final View view;

    public AlphaFadeUpdateListener(View view) {
        this.view = view;
    }

    /**
     * This method is called on each frame of an animation
     *
     * @param animation The animation being updated.
     */
    @Override
    public final void onAnimationUpdate(ValueAnimator animation) {
        // Animated values must be Float, as from ValueAnimator.ofFloat; other value types throw
        // ClassCastException here.
        view.setAlpha((Float) animation.getAnimatedValue());
    }
}
