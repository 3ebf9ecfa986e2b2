/*
 * Update listener for a ValueAnimator. On each frame it reads the animated float as the fraction,
 * moves the outline points, stores the interpolated box in the activity's transition fields and
 * redraws the preview frame.
 */
package app.scan.ui.listener;

import android.animation.ValueAnimator;
import android.graphics.Point;

import com.dorrador.bigbang.ocr.common.model.DocumentPoint;
import com.dorrador.bigbang.ocr.scan.ui.ScannerActivity;

/**
 * Moves the card outline from the surface's corners to the detected card corners, and keeps the
 * outline's current box (right, left, bottom, top) in the activity's transition fields, where the
 * next step of the card animation starts from.
 */
public final class CropImageUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    public final ScannerActivity activity;
    public final int fromLeft;
    public final int toLeft;
    public final int fromTop;
    public final int toTop;
    public final int fromRight;
    public final int toRight;
    public final int fromBottom;
    public final int toBottom;
    public final DocumentPoint[] documentPoints;
    public final Point[] framePoints;

    public CropImageUpdateListener(ScannerActivity activity, int fromLeft, int toLeft, int fromTop, int toTop,
                                   int fromRight, int toRight, int fromBottom, int toBottom,
                                   DocumentPoint[] documentPoints, Point[] framePoints) {
        this.activity = activity;
        this.fromLeft = fromLeft;
        this.toLeft = toLeft;
        this.fromTop = fromTop;
        this.toTop = toTop;
        this.fromRight = fromRight;
        this.toRight = toRight;
        this.fromBottom = fromBottom;
        this.toBottom = toBottom;
        this.documentPoints = documentPoints;
        this.framePoints = framePoints;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator valueAnimator) {
        // The animator has to produce Float values; any other type makes this cast throw
        // ClassCastException.
        float fraction = (Float) valueAnimator.getAnimatedValue();
        // applyPointTransform gets only the from edges and the fraction; the to edges are used
        // just for the transition fields below.
        activity.applyPointTransform(documentPoints, framePoints, fromTop, fromLeft, fromRight, fromBottom, fraction);
        // Each field is from + (to - from) * fraction cut to int: fromRight 100 and toRight 300 at
        // fraction 0.25 give 150. The cut goes toward zero, so a 1-pixel move stays at 0 until the
        // fraction reaches 1.
        activity.transitionStartX = (int) (fromRight + (toRight - fromRight) * fraction);
        activity.transitionStartY = (int) (fromLeft + (toLeft - fromLeft) * fraction);
        activity.transitionEndX = (int) (fromBottom + (toBottom - fromBottom) * fraction);
        activity.transitionEndY = (int) (fromTop + (toTop - fromTop) * fraction);
        // With no preview only the fields change; otherwise the preview is given the same
        // framePoints array that applyPointTransform received just before.
        if (activity.ivPreview != null) {
            activity.ivPreview.setFrameRect(framePoints);
        }
    }
}
