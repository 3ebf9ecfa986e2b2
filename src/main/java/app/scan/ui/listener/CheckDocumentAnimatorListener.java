/*
 * When the animation it listens to ends, copies the stored "check_document" setting (default
 * false) into the presenter. It then starts the flight animation for the preview image with no
 * bitmap. The start, cancel and repeat callbacks do nothing.
 */
package app.scan.ui.listener;

import android.animation.Animator;

import app.scan.presenter.ScannerPresenter;
import app.storage.MmkvStore;
import com.dorrador.bigbang.ocr.scan.ui.ScannerActivity;

public class CheckDocumentAnimatorListener implements Animator.AnimatorListener {
    public final ScannerActivity activity;

    public CheckDocumentAnimatorListener(ScannerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // Read when the animation ends, not when it starts, so a change made while it runs is
        // picked up.
        boolean checkDocument = MmkvStore.instance.getBoolean("check_document", false);
        ScannerActivity activity = this.activity;
        String tag = ScannerActivity.TAG;
        ((ScannerPresenter) activity.presenter).checkDocument = checkDocument;
        activity.startFlightAnimation(activity.ivPreview, null);
    }

    @Override
    public void onAnimationCancel(Animator animation) {
    }

    @Override
    public void onAnimationRepeat(Animator animation) {
    }

    @Override
    public void onAnimationStart(Animator animation) {
    }
}
