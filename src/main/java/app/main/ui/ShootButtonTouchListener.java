/*
 * Gives the shoot button press feedback by animating photoIv when the touch goes down and when it
 * is released.
 */
package app.main.ui;

import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.jalteza.scanner.R;
import com.dorrador.bigbang.ocr.fragment.MainFragment;

import java.util.Objects;

public final class ShootButtonTouchListener implements View.OnTouchListener {
    public final MainFragment fragment;

    public ShootButtonTouchListener(MainFragment mainFragment) {
        this.fragment = mainFragment;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        MainFragment mainFragment = this.fragment;
        Objects.requireNonNull(mainFragment);
        // Press plays the scale-back animation and release plays scale-up. fillAfter keeps the final
        // scale. Every branch returns false, leaving the event unconsumed so the view's click
        // handling still runs.
        if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
            // The animation is loaded anew from the fragment's activity for each event, so every
            // press starts from a fresh Animation object.
            Animation loadAnimation = AnimationUtils.loadAnimation(mainFragment.getActivity(), R.anim.shoot_scale_back_animation);
            loadAnimation.setFillAfter(true);
            mainFragment.photoIv.startAnimation(loadAnimation);
            return false;
        } else if (motionEvent.getAction() != MotionEvent.ACTION_UP) {
            return false;
        } else {
            Animation loadAnimation = AnimationUtils.loadAnimation(mainFragment.getActivity(), R.anim.shoot_scale_up_animation);
            loadAnimation.setFillAfter(true);
            mainFragment.photoIv.startAnimation(loadAnimation);
            return false;
        }
    }
}
