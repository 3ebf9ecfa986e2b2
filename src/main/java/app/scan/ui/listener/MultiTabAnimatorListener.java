/*
 * Animator listener that marks the multi-photo tab as selected once the tab-switch animation ends.
 * It gives multiPhoto medium weight and black text, and gives singlePhoto normal weight and the
 * tertiary color. Only the end callback acts; start, cancel and repeat are empty. It mirrors
 * SingleTabAnimatorListener with the two tabs swapped.
 */
package app.scan.ui.listener;

import android.animation.Animator;

import app.common.ui.TypefaceUtils;
import com.dorrador.bigbang.ocr.scan.R;
import com.dorrador.bigbang.ocr.scan.ui.ScannerActivity;

public class MultiTabAnimatorListener implements Animator.AnimatorListener {
    public final ScannerActivity activity;

    public MultiTabAnimatorListener(ScannerActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onAnimationEnd(Animator animation) {
        // The animation can end after the activity is destroyed or finishing, so styling its views
        // is skipped in that case.
        if (activity.isDestroyed() || activity.isFinishing()) {
            return;
        }
        TypefaceUtils.setTextWeight(activity.multiPhoto, activity.getResources().getInteger(R.integer.font_weight_medium));
        TypefaceUtils.setTextWeight(activity.singlePhoto, activity.getResources().getInteger(R.integer.font_weight_normal));
        activity.multiPhoto.setTextColor(activity.getColor(R.color.Text_black));
        activity.singlePhoto.setTextColor(activity.getColor(R.color.Tertiary_info));
    }

    @Override
    public void onAnimationStart(Animator animation) {
        // 动画开始时触发

    }

    @Override
    public void onAnimationCancel(Animator animation) {
        // 动画被取消时触发

    }

    @Override
    public void onAnimationRepeat(Animator animation) {
        // 动画重复时触发

    }
}
