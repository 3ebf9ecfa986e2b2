/*
 * On each animation frame, sets the result panel's translationY to the animator's current value,
 * and skips frames once the panel is null. The value is cast to Integer, so the animator must
 * produce int values; float values would throw ClassCastException.
 */
package app.ocr.module.base.file.ui.fragment;

import android.animation.ValueAnimator;

import com.dorrador.bigbang.ocr.file.ui.fragment.SlideRecognitionResultFragment;

/**
 * Moves the result panel down by the animated distance while it shrinks.
 */
public final class ArrowDownUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    public final SlideRecognitionResultFragment fragment;

    public ArrowDownUpdateListener(SlideRecognitionResultFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        if (fragment.mTextSlidUpLayout != null) {
            fragment.mTextSlidUpLayout.setTranslationY((Integer) animation.getAnimatedValue());
        }
    }
}
