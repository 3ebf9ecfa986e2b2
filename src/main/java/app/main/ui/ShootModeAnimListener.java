/*
 * Switches the main screen back to the home page around a tab animation. On start it hides the
 * home radio, moves the pager, dismisses any tips popup and flips which label is enabled. On end
 * it checks and reveals the home radio and hides homeAnimView.
 */
package app.main.ui;

import android.animation.Animator;
import android.view.View;

import com.dorrador.bigbang.ocr.fragment.MainFragment;

public class ShootModeAnimListener implements Animator.AnimatorListener {
    public final MainFragment fragment;

    public ShootModeAnimListener(MainFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onAnimationStart(Animator animator) {
        fragment.homeRadio.setVisibility(View.GONE);
        fragment.photoIv.setVisibility(View.VISIBLE);
        // false skips the ViewPager2 scroll, so only the tab animation is seen.
        fragment.mainViewPager.setCurrentItem(0, false);
        fragment.dismissTipsPopup();
        fragment.fileTv.setEnabled(false);
        fragment.homeTv.setEnabled(true);
    }

    @Override
    public void onAnimationEnd(Animator animator) {
        fragment.homeRadio.setChecked(true);
        fragment.homeRadio.setVisibility(View.VISIBLE);
        fragment.homeAnimView.setVisibility(View.GONE);
    }

    @Override
    public void onAnimationCancel(Animator animator) {
        // Do nothing.
    }

    @Override
    public void onAnimationRepeat(Animator animator) {
        // Do nothing.
    }
}
