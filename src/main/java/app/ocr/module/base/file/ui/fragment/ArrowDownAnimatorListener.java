/*
 * Ends the result panel's shrink animation. The translation set during the animation is cleared
 * and the panel's top is placed at its minimum-height stop instead, so the offset ends up in the
 * layout and is not applied twice. The null check skips all of this when the fragment's panel is
 * gone.
 */
package app.ocr.module.base.file.ui.fragment;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.dorrador.bigbang.ocr.file.ui.fragment.SlideRecognitionResultFragment;
import com.dorrador.bigbang.ocr.file.ui.view.FixedSlideUpLayout;

/**
 * At the end of the shrink the panel rests at its half-height stop.
 */
public final class ArrowDownAnimatorListener extends AnimatorListenerAdapter {
    public final SlideRecognitionResultFragment fragment;

    public ArrowDownAnimatorListener(SlideRecognitionResultFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        FixedSlideUpLayout layout = fragment.mTextSlidUpLayout;
        if (layout != null) {
            layout.setTranslationY(0);
            layout.expanded = true;
            layout.setTopLocation(layout.getMinHeightTop());
        }
    }
}
