/*
 * Starts the crop animation. The preview image first shows the presenter's cached bitmap. A 300 ms
 * animator then runs from 0 to 1 and hands each frame to CropImageUpdateListener. The start
 * rectangle is the surface view's bounds and the end rectangle is the bounding box of the crop
 * points. HollowCardAnimatorListener reacts when the animator starts and ends.
 */
package app.scan.ui.listener;

import android.animation.ValueAnimator;
import android.graphics.Point;
import android.util.Log;
import android.view.View;

import app.scan.presenter.ScannerPresenter;
import com.dorrador.bigbang.ocr.common.model.DocumentPoint;
import com.dorrador.bigbang.ocr.core.record.log.LogUtils;
import com.dorrador.bigbang.ocr.scan.ui.ScannerActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;

public final class CropImageAnimationStarter implements Runnable {
    public final ScannerActivity activity;
    public final DocumentPoint[] cropPoints;

    public CropImageAnimationStarter(ScannerActivity activity, DocumentPoint[] cropPoints) {
        this.activity = activity;
        this.cropPoints = cropPoints;
    }

    @Override
    public final void run() {
        ScannerActivity activity = this.activity;
        DocumentPoint[] pts = cropPoints;
        if (activity.ivPreview != null) {
            activity.ivPreview.setVisibility(View.VISIBLE);
            activity.ivPreview.setImageBitmap(((ScannerPresenter) activity.presenter).cachedBitmap);
        }

        // The activity's converted points go to the update listener together with the raw crop
        // points.
        Point[] points = activity.createPointArray(pts);

        int nt;
        // Without a surface view, all four start edges are 0, so the animation grows from the
        // top-left corner.
        if (activity.surfaceview != null) {
            nt = activity.surfaceview.getTop();
        } else {
            nt = 0;
        }
        int fromTop = nt;

        int nl;
        if (activity.surfaceview != null) {
            nl = activity.surfaceview.getLeft();
        } else {
            nl = 0;
        }
        int fromLeft = nl;

        int nr;
        if (activity.surfaceview != null) {
            nr = activity.surfaceview.getRight();
        } else {
            nr = 0;
        }
        int fromRight = nr;

        int nb;
        if (activity.surfaceview != null) {
            nb = activity.surfaceview.getBottom();
        } else {
            nb = 0;
        }
        int fromBottom = nb;

        ArrayList xValues = new ArrayList<>();
        ArrayList yValues = new ArrayList<>();
        // Splits each crop point into x and y lists, so the extremes of each list give the
        // bounding box.
        Arrays.stream(pts).forEach(new PointCoordinateCollector(xValues, yValues));

        // Needs at least one point, since Collections.min throws on an empty list. For example,
        // points (10,20), (110,15), (120,200), (5,210) give left 5, top 15, right 120, bottom 210.
        Integer minX = (Integer) Collections.min(xValues);
        Integer maxX = (Integer) Collections.max(xValues);
        Integer maxY = (Integer) Collections.max(yValues);
        Integer minY = (Integer) Collections.min(yValues);

        int toLeft = minX.intValue();
        int toTop = minY.intValue();
        int toRight = maxX.intValue();
        int toBottom = maxY.intValue();

        LogUtils.logTagged(Log.DEBUG, ScannerActivity.TAG, "showCropImageAnimation toLeft=" + toLeft + "-toTop=" + toTop + "-toRight=" + toRight + "-toBottom=" + toBottom);

        final int fTop = fromTop;
        final int fLeft = fromLeft;
        final int fRight = fromRight;
        final int fBottom = fromBottom;
        final Point[] fPoints = points;
        ValueAnimator animator = ValueAnimator.ofFloat(0.0f, 1.0f);
        animator.addUpdateListener(new CropImageUpdateListener(activity, fLeft, toLeft, fTop, toTop, fRight, toRight, fBottom, toBottom, pts, fPoints));

        // Its start callback may hide the card hole; its end callback shows the card and posts the
        // preview transition.
        animator.addListener(new HollowCardAnimatorListener(activity));
        if (activity.ivPreview != null) {
            // Clipping to the outline keeps the image inside the view's outline while the bounds
            // animate.
            activity.ivPreview.setClipToOutline(true);
        }
        // 300 ms, the same length as the white flash fade.
        animator.setDuration(300L);
        animator.start();
    }
}
