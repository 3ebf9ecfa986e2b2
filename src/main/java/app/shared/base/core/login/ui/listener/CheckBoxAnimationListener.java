package app.shared.base.core.login.ui.listener;

import android.view.animation.Animation;

import androidx.fragment.app.Fragment;

/** Listens to the privacy box's reminder flash; the box is left as the animation ends it. */
public class CheckBoxAnimationListener implements Animation.AnimationListener {
    private final Fragment fragment;

    public CheckBoxAnimationListener(Fragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
