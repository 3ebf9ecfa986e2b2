/*
 * Animation listener that, once the preview animation ends, clears the preview image, has the
 * presenter release its bitmap and turns off outline clipping. All three steps are skipped when
 * ivPreview is null, and the start and repeat callbacks are empty.
 */
package app.scan.ui.listener;

import android.view.animation.Animation;

import com.dorrador.bigbang.ocr.scan.ui.ScannerActivity;

public class PreviewAnimationListener implements Animation.AnimationListener {
    public final ScannerActivity activity;

    public PreviewAnimationListener(ScannerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // 动画结束后更新UI
        if (activity.ivPreview != null) {
            activity.ivPreview.clearImage();
            activity.presenter.releaseBitmap();
            activity.ivPreview.setClipToOutline(false);
        }
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
