/*
 * As the animator starts, makes the view visible and sends a tracking event through VCodeTracker
 * carrying the page id, the sub mode and a btn value of apply_all.
 */
package app.animation;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import app.common.ui.DensityUtils;
import app.fileops.VCodeTracker;
import app.util.StringUtils;

import java.util.HashMap;

public final class ShowAndTrackAnimatorListener extends AnimatorListenerAdapter {
    public final View view;

    public ShowAndTrackAnimatorListener(View view) {
        this.view = view;
    }

    @Override
    public void onAnimationStart(Animator animation) {
        view.setVisibility(View.VISIBLE);
        VCodeTracker tracker = VCodeTracker.INSTANCE;
        // mapOf pairs its alternating arguments, so the map holds page_id and sub_mode before btn
        // is added.
        HashMap map = StringUtils.mapOf(
                "page_id", DensityUtils.getPageId(),
                "sub_mode", DensityUtils.getSubMode()
        );
        map.put("btn", "apply_all");
        tracker.sendEvent("A553|8|2|7", map);
    }
}
