/*
 * Animation listener that hides the white preview overlay with GONE once its animation ends; the
 * start and repeat callbacks do nothing.
 */
package app.scan.ui.listener;

import android.view.View;
import android.view.animation.Animation;

import com.dorrador.bigbang.ocr.scan.ui.ScannerActivity;

public class HidePreviewWhiteListener implements Animation.AnimationListener {
    public final ScannerActivity activity;

    public HidePreviewWhiteListener(ScannerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        ScannerActivity activity = this.activity;
        // The null check skips the step when there is no overlay view, so the listener can end
        // without one.
        if (activity.ivPreviewWhite != null) {
            activity.ivPreviewWhite.setVisibility(View.GONE);
        }
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }
}
