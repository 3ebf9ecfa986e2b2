/*
 * Animation listener that makes a given view visible when the animation begins, so the view
 * appears before it animates in; the activity argument is not stored.
 */
package app.file.ui.listeners;

import android.view.View;
import android.view.animation.Animation;

import com.dorrador.bigbang.ocr.file.ui.activity.RecognitionResultEditActivity;

public class ViewShowAnimationListener implements Animation.AnimationListener {
    public final View view;

    public ViewShowAnimationListener(RecognitionResultEditActivity activity, View view) {
        this.view = view;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    /**
     * The view appears as the animation starts. End and
     * repeat change nothing.
     */
    @Override
    public void onAnimationStart(Animation animation) {
        // A null view is ignored.
        if (view != null) {
            view.setVisibility(View.VISIBLE);
        }
    }
}
