package app.animation;

import android.animation.ValueAnimator;
import android.view.View;

/**
 * 透明度渐变动画更新监听 <br/>
 */
public final class AlphaUpdateListener implements ValueAnimator.AnimatorUpdateListener {

    public final View view;

    public AlphaUpdateListener(View view) {
        this.view = view;
    }

    /**
     * This method is called on each frame of an animation
     *
     * @param animation The animation being updated.
     */
    @Override
    public final void onAnimationUpdate(ValueAnimator animation) {
        // The animator must produce Float values, such as from ofFloat; any other value type fails
        // this cast.
        this.view.setAlpha((Float) animation.getAnimatedValue());
    }
}
