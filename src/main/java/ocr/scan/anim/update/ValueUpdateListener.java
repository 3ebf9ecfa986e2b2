/*
 * Animator update listener that does nothing on each frame.
 */
package ocr.scan.anim.update;

import android.animation.ValueAnimator;

public class ValueUpdateListener implements ValueAnimator.AnimatorUpdateListener {

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {

    }
}
