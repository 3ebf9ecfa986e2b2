/*
 * Gives the shoot button a press effect: a scale-back animation on finger down and a scale-up on
 * finger up, both kept at their end state by setFillAfter.
 */
package app.scan.ui.listener;

import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.dorrador.bigbang.ocr.scan.R;
import com.dorrador.bigbang.ocr.scan.ui.ScannerActivity;

/**
 * 拍照按钮触摸监听器
 */
public final class ShootButtonTouchListener implements View.OnTouchListener {
    public final ScannerActivity activity;

    public ShootButtonTouchListener(ScannerActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        ScannerActivity activity = this.activity;
        // Move and cancel events start nothing, so a cancelled touch leaves the button at its
        // pressed scale.
        if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
            Animation animation = AnimationUtils.loadAnimation(activity, R.anim.shoot_scale_back_animation);
            animation.setFillAfter(true);
            activity.shootButton.startAnimation(animation);
        } else if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
            Animation animation = AnimationUtils.loadAnimation(activity, R.anim.shoot_scale_up_animation);
            animation.setFillAfter(true);
            activity.shootButton.startAnimation(animation);
        }
        // Returning false leaves the event unconsumed, so the button's own click handling still
        // runs.
        return false;
    }
}
