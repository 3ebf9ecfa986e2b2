/*
 * Builds and starts a 300 ms scale-and-move animation that shrinks the preview image onto the
 * hollow card view's slot for the current card type and side. It reads that slot's rectangle and
 * computes offsets that centre the scaled card view in the surface view. It then derives the
 * slot's scaled centre and size, fits the preview into it at one scale, and moves the pivot to the
 * slot centre. PreviewAnimListener receives the animation callbacks.
 */
package app.scan.ui.listener;

import android.graphics.Rect;
import android.view.SurfaceView;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;

import app.util.StringUtils;

import com.dorrador.bigbang.ocr.scan.ui.ScannerActivity;

/**
 * 预览过渡动画Runnable
 */
public final class PreviewTransitionRunnable implements Runnable {
    public final ScannerActivity activity;
    public final int startX;
    public final int startY;
    public final int endX;
    public final int endY;

    public PreviewTransitionRunnable(ScannerActivity activity,
                                     int startX, int startY,
                                     int endX, int endY) {
        this.activity = activity;
        this.startX = startX;
        this.startY = startY;
        this.endX = endX;
        this.endY = endY;
    }

    @Override
    public final void run() {
        ScannerActivity activity = this.activity;
        int startX = this.startX;
        int startY = this.startY;
        int endX = this.endX;
        int endY = this.endY;

        // Card types 1, 6, 3, 4 and 8 use the centre rectangle; types 2, 7, 5 and 9 use the bottom
        // rectangle on an even side count and the top one on an odd count.
        Rect cardRect = null;
        int cardType = activity.cardType;
        if (cardType == 1
                || cardType == 6
                || cardType == 3
                || cardType == 4
                || cardType == 8) {
            cardRect = activity.hollowCardView.getCenterBitmapRect();
        } else if (cardType == 2
                || cardType == 7
                || cardType == 5
                || cardType == 9) {
            if (activity.certificateSideCount % 2 == 0) {
                cardRect = activity.hollowCardView.getBottomBitmapRect();
            } else {
                cardRect = activity.hollowCardView.getTopBitmapRect();
            }
        }

        // The -1 defaults stay when there is no surface view, which makes the offsets below
        // negative.
        int maxHeight = -1;
        int maxWidth = -1;
        SurfaceView surfaceView = activity.surfaceview;
        if (surfaceView != null) {
            maxHeight = surfaceView.getHeight();
            maxWidth = surfaceView.getWidth();
        }
        int offsetX;
        int offsetY;
        // At -90 degrees the card view's height spans the surface width and its width the surface
        // height; every other rotation uses the view's own axes.
        int rotation = (int) activity.hollowCardView.getRotation();
        if (rotation == -90) {
            // E.g. surface width 1080 and card height 1000 at scale 0.9 give offsetX (1080 - 900)
            // / 2 = 90.
            offsetX = (int) (((float) maxWidth - (activity.hollowCardView.getHeight() *
                    activity.hollowCardView.getScaleY())) / 2.0f);
            offsetY = (int) (((float) maxHeight - (activity.hollowCardView.getWidth() *
                    activity.hollowCardView.getScaleX())) / 2.0f);
        } else {
            offsetX = (int) (((float) maxWidth - (activity.hollowCardView.getWidth() *
                    activity.hollowCardView.getScaleX())) / 2.0f);
            offsetY = (int) (((float) maxHeight - (activity.hollowCardView.getHeight() *
                    activity.hollowCardView.getScaleY())) / 2.0f);
        }
        // The midpoint value from the rect's right and left edges is multiplied by the card view's
        // X scale; with offsetX added, it forms the horizontal target of the move below.
        int tranX = (int) (activity.hollowCardView.getScaleX() *
                StringUtils.midpoint(cardRect.right, cardRect.left, 2, cardRect.left));
        int tranY = (int) (activity.hollowCardView.getScaleY() * StringUtils.midpoint(cardRect.bottom, cardRect.top, 2, cardRect.top));

        // Slot size in surface pixels, scaled the same way as the centre.
        int cardWidth =
                (int) (activity.hollowCardView.getScaleX() * (float) (cardRect.right - cardRect.left));
        int cardHeight =
                (int) (activity.hollowCardView.getScaleY() * (float) (cardRect.bottom - cardRect.top));
        // pivotX is the midpoint between startY and startX, and pivotY the midpoint between endY
        // and endX, e.g. startY 100 and startX 500 give 300.
        final float pivotX = ((float) startY) + (1.0f * ((float) (startX - startY))) / 2.0f;
        final float pivotY = ((float) endY) + (1.0f * ((float) (endX - endY))) / 2.0f;
        final float scaleInX;
        final float scaleInY;
        // ratio is (startX - startY) / (endX - endY). Either branch makes scaleInX and scaleInY
        // equal (cardWidth / (startX - startY) or cardHeight / (endX - endY)), so the preview
        // scales evenly.
        final float ratio = (1.0f * ((float) (startX - startY))) / ((float) (endX - endY));
        if (ratio > (1.0f * ((float) cardWidth)) / ((float) cardHeight)) {
            // Card width limits the fit here, e.g. spans 400 by 200 (ratio 2) into a 300 by 200
            // card give 300 / 2 / 200 = 0.75 and 300 / 400 = 0.75.
            scaleInX = (1.0f * ((float) cardWidth)) / ratio / ((float) (endX - endY));
            scaleInY = (1.0f * ((float) cardWidth)) / ((float) (startX - startY));
        } else {
            // Card height limits the fit here, e.g. spans 200 by 400 (ratio 0.5) into 300 by 200
            // give 200 / 400 = 0.5 and 0.5 * 200 / 200 = 0.5.
            scaleInX = (1.0f * ((float) cardHeight)) / ((float) (endX - endY));
            scaleInY = (ratio * ((float) cardHeight)) / ((float) (startX - startY));
        }

        AnimationSet previewAnimationSet = new AnimationSet(true);
        // 锚点位置
        ScaleAnimation scaleAnimation = new ScaleAnimation(1.0f, scaleInY, 1.0f, scaleInX, Animation.ABSOLUTE, pivotX, Animation.ABSOLUTE, pivotY);
        // The move carries the pivot to the slot centre plus the centring offsets, so the shrunken
        // preview lands on the slot.
        TranslateAnimation translateAnimation = new TranslateAnimation(0.0f, ((float) (tranX + offsetX)) - pivotX, 0.0f, (float) (tranY + offsetY) - pivotY);
        previewAnimationSet.addAnimation(scaleAnimation);
        previewAnimationSet.addAnimation(translateAnimation);
        previewAnimationSet.setDuration(300);
        // AnimationSet(true) shares one interpolator across both animations; the listener receives
        // start, end and repeat callbacks.
        previewAnimationSet.setAnimationListener(new PreviewAnimListener(activity));
        // Without a preview view everything above is computed, but nothing animates.
        if (activity.ivPreview != null) {
            activity.ivPreview.startAnimation(previewAnimationSet);
        }
    }
}
