package app.animation;

import android.animation.ValueAnimator;
import android.view.View;

/**
 * 位移动画更新监听
 */
public final class TranslationXUpdateListener implements ValueAnimator.AnimatorUpdateListener {

    public final View view;

    /**
     * The animator must produce Integer values, such as from ofInt; a Float value fails the int
     * cast on every frame.
     */
    public TranslationXUpdateListener(View view) {
        this.view = view;
    }

    /**
     * This method is called on each frame of an animation
     *
     * @param animation The animation being updated.
     */
    @Override
    public final void onAnimationUpdate(ValueAnimator animation) {
        // 设置view布局的位置
        view.setX((int) animation.getAnimatedValue());
    }
}
