/*
 * Ends the white shutter flash. It blocks clicks and fills the preview with white. It hides the
 * content when the shot flash is off. It then fades the preview over 300 ms, and
 * PreviewBitmapAnimationListener takes over when the fade ends.
 */
package app.scan.ui.listener;

import android.util.Log;
import android.view.animation.AlphaAnimation;

import androidx.core.content.ContextCompat;

import com.dorrador.bigbang.ocr.core.record.log.LogUtils;
import com.dorrador.bigbang.ocr.scan.R;
import com.dorrador.bigbang.ocr.scan.ui.ScannerActivity;

public final class FlashWhiteAnimationRunnable implements Runnable {
    public final ScannerActivity activity;

    public FlashWhiteAnimationRunnable(ScannerActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        ScannerActivity activity = this.activity;
        // Clicks are blocked before anything else changes on screen.
        activity.setClickBlocked(true, "1");
        if (activity.ivPreview != null) {
            activity.ivPreview.setImageDrawable(ContextCompat.getDrawable(activity, R.color.white));
        }
        LogUtils.logTagged(Log.DEBUG, ScannerActivity.TAG, "endFlashWhiteAnimation isShootFlashOn:" + activity.flashOn);
        if (!activity.flashOn) {
            activity.hideContent();
        }
        boolean flashOn = activity.flashOn;
        // With flash on, the white fades from fully opaque to clear. With flash off, both start
        // and end alpha are 0, so the preview stays invisible for the 300 ms.
        float startAlpha = flashOn ? 1.0f : 0.0f;
        AlphaAnimation alphaAnimation = new AlphaAnimation(startAlpha, 0.0f);
        alphaAnimation.setDuration(300L);
        alphaAnimation.setAnimationListener(new PreviewBitmapAnimationListener(activity));
        if (activity.ivPreview != null) {
            activity.ivPreview.startAnimation(alphaAnimation);
        }
    }
}
