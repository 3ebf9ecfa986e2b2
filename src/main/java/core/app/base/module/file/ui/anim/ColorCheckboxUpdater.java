package core.app.base.module.file.ui.anim;

import android.animation.ValueAnimator;
import android.view.View;

/** Moves the view along x as a float animation runs (the batch box and the page index row). */
public final class ColorCheckboxUpdater implements ValueAnimator.AnimatorUpdateListener {
    public final View view;

    public ColorCheckboxUpdater(View view) {
        this.view = view;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        view.setX((Float) animation.getAnimatedValue());
    }
}
