/*
 * On each animation frame, passes the document points, the frame point array, both sizes and the
 * animator's current Float value to the activity's applyPointTransform. It then hands the same
 * frame point array to the preview view's setFrameRect. The one array is reused on every frame and
 * is shared with whoever created this listener.
 */
package app.scan.ui.listener;

import android.animation.ValueAnimator;
import android.graphics.Point;

import com.dorrador.bigbang.ocr.common.model.DocumentPoint;
import com.dorrador.bigbang.ocr.scan.ui.view.FrameImageView;
import com.dorrador.bigbang.ocr.scan.ui.ScannerActivity;

/**
 * 文档点动画更新监听器
 */
public final class DocumentPointsAnimatorUpdate implements ValueAnimator.AnimatorUpdateListener {
    public final ScannerActivity activity;
    public final DocumentPoint[] documentPoints;
    /**
     * Array passed first to applyPointTransform and then to setFrameRect on every frame.
     */
    public final Point[] framePoints;
    public final int fromWidth;
    public final int fromHeight;
    public final int toWidth;
    public final int toHeight;

    public DocumentPointsAnimatorUpdate(ScannerActivity activity, DocumentPoint[] documentPoints, Point[] framePoints, int fromWidth, int fromHeight, int toWidth, int toHeight) {
        this.activity = activity;
        this.documentPoints = documentPoints;
        this.framePoints = framePoints;
        this.fromWidth = fromWidth;
        this.fromHeight = fromHeight;
        this.toWidth = toWidth;
        this.toHeight = toHeight;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        ScannerActivity activity = this.activity;
        // The cast needs a float-valued animator such as one built with ValueAnimator.ofFloat; an
        // int animator would throw ClassCastException here.
        activity.applyPointTransform(this.documentPoints,
                this.framePoints,
                this.fromWidth,
                this.fromHeight,
                this.toWidth,
                this.toHeight,
                (Float) valueAnimator.getAnimatedValue());
        FrameImageView ivPreview = activity.ivPreview;
        // Without a preview view the transform still runs, but no frame is redrawn.
        if (ivPreview != null) {
            ivPreview.setFrameRect(this.framePoints);
        }
    }
}
