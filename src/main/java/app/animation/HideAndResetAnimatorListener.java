/*
 * When the animator ends, hides view with GONE, which also frees its layout space, and sets
 * translatedView's translationX back to 0, undoing any horizontal offset applied to it.
 */
package app.animation;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

public final class HideAndResetAnimatorListener extends AnimatorListenerAdapter {
    public final View view;
    public final View translatedView;

    public HideAndResetAnimatorListener(View view, View translatedView) {
        this.view = view;
        this.translatedView = translatedView;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        view.setVisibility(View.GONE);
        translatedView.setTranslationX(0f);
    }
}
