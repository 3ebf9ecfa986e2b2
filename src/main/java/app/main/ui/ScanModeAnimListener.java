/*
 * Switches the main screen to the file page around a tab animation. On start it hides the file
 * radio, unchecks home, moves the pager and flips which label is enabled. On end it checks and
 * reveals the file radio and hides fileAnimView.
 */
package app.main.ui;

import android.animation.Animator;
import android.view.View;

import com.dorrador.bigbang.ocr.fragment.MainFragment;

public class ScanModeAnimListener implements Animator.AnimatorListener {
    public final MainFragment fragment;

    public ScanModeAnimListener(MainFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onAnimationStart(Animator animator) {
        fragment.fileRadio.setVisibility(View.GONE);
        fragment.homeRadio.setChecked(false);
        fragment.photoIv.setVisibility(View.VISIBLE);
        // false skips the ViewPager2 scroll, so only the tab animation is seen.
        fragment.mainViewPager.setCurrentItem(1, false);

        fragment.fileTv.setEnabled(true);
        fragment.homeTv.setEnabled(false);
    }

    @Override
    public void onAnimationEnd(Animator animator) {
        fragment.fileRadio.setChecked(true);
        fragment.fileRadio.setVisibility(View.VISIBLE);
        fragment.fileAnimView.setVisibility(View.GONE);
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
