/*
 * Animation listener that decides what the preview shows once its animation ends. Certificates
 * always get a cleared preview. Other types show the presenter's cachedBitmap, or a cleared
 * preview when nothing is cached. A null ivPreview skips everything, and the start and repeat
 * callbacks are empty.
 */
package app.scan.ui.listener;

import android.graphics.Bitmap;
import android.view.animation.Animation;

import app.scan.presenter.ScannerPresenter;
import com.dorrador.bigbang.ocr.scan.ui.ScannerActivity;

public class PreviewBitmapAnimationListener implements Animation.AnimationListener {
    public final ScannerActivity activity;

    public PreviewBitmapAnimationListener(ScannerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // 动画结束后更新UI
        if (activity.documentType.equals("certificate")) {
            if (activity.ivPreview != null) {
                activity.ivPreview.clearImage();
            }
        } else {
            // cachedBitmap is read only when the animation ends, so the preview shows whatever the
            // presenter holds at that moment.
            Bitmap bitmap = ((ScannerPresenter) activity.presenter).cachedBitmap;
            if (activity.ivPreview != null) {
                if (bitmap != null) {
                    // 显示处理后的图片
                    activity.ivPreview.setImageBitmap(bitmap);
                } else {
                    activity.ivPreview.clearImage();
                }
            }
        }
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
