/*
 * Runs when the select-all bar's exit animation ends, swapping the bar for the select button.
 * Doing this only at the end keeps the bar visible while it animates out; start and repeat events
 * do nothing.
 */
package app.ocr.core.lib.file.ui.activity;

import android.view.View;
import android.view.animation.Animation;

import com.dorrador.bigbang.ocr.file.ui.activity.DocPictureListActivity;

/**
 * End of the select bar's leaving animation: the bar goes and the "select" button comes back.
 */
public final class ExitSelectAnimationListener implements Animation.AnimationListener {
    public final DocPictureListActivity activity;

    public ExitSelectAnimationListener(DocPictureListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // GONE rather than INVISIBLE, so the bar stops taking layout space once it is hidden.
        activity.allSelectLayout.setVisibility(View.GONE);
        activity.selectButton.setVisibility(View.VISIBLE);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
