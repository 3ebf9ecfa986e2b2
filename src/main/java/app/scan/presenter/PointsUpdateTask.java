/*
 * Turns newly detected corner points into an on-screen outline, working on state shared with the
 * presenter. It rotates the points by the display rotation, maps them through the image rotation
 * into DocumentPoints, and splits x and y into separate arrays. When the result matches neither
 * defaultCorners nor cropPoints, it either draws at once (when needsClear is set) or starts a 50
 * ms animation from the previous corners. The previous corners are kept in cornerOffsets for x and
 * lastCorners for y. Otherwise the canvas is cleared. Nothing happens unless the view, its surface
 * holder, its preview view and the point array are all present.
 */
package app.scan.presenter;

import android.animation.ValueAnimator;
import android.util.Log;

import com.dorrador.bigbang.ocr.common.model.DocumentPoint;
import com.dorrador.bigbang.ocr.core.record.log.LogUtils;
import com.dorrador.doc.jni.DocPoint;

import scan.view.ScannerView;

import java.util.Arrays;

/* 角点更新 */
public final class PointsUpdateTask implements Runnable {

    private final ScannerPresenter presenter;
    private final DocPoint[] docPoints;

    public PointsUpdateTask(ScannerPresenter presenter, DocPoint[] docPoints) {
        this.presenter = presenter;
        this.docPoints = docPoints;
    }

    @Override
    public final void run() {
        ScannerPresenter presenter = this.presenter;
        DocPoint[] docPoints = this.docPoints;

        // 当view不为null时可以继续进行操作，向view层获取数据以及通知界面更新
        if (presenter.view != null) {
            if (presenter.view.getSurfaceHolder() != null) {
                if (presenter.view.getPreviewView() != null) {
                    if (docPoints != null) {
                        // These stay all zeros unless imageRotation is 90 or 270, because only
                        // that branch fills them.
                        int[] xs = new int[docPoints.length];
                        int[] ys = new int[docPoints.length];

                        // Allocated once with this frame's length and then reused, so later frames
                        // must carry no more points than the first.
                        if (presenter.cornerOffsets == null) {
                            presenter.cornerOffsets = new int[docPoints.length];
                        }

                        if (presenter.lastCorners == null) {
                            presenter.lastCorners = new int[docPoints.length];
                        }

                        // 角点旋转处理
                        ScannerView scannerView = presenter.view;
                        // Display rotation index 0 to 3 times 90; for example, index 1 becomes 90
                        // degrees.
                        int rotateDegree = (scannerView == null ? 0 : scannerView.getSensorRotation()) * 90;
                        docPoints = presenter.rotatePoints(rotateDegree, docPoints, presenter.imageHeight, presenter.imageWidth);

                        // For example, an image rotation of 270 plus a display rotation of 180
                        // gives 450 % 360 = 90.
                        int finalRotateDegree = (presenter.imageRotation + rotateDegree) % 360;

                        if (presenter.imageRotation == 90 || presenter.imageRotation == 270) {
                            DocumentPoint[] documents = presenter.toDocumentPoints(finalRotateDegree, presenter.imageWidth, presenter.imageHeight, docPoints);
                            for (int i = 0; i < documents.length; i++) {
                                xs[i] = (int) documents[i].getX();
                                ys[i] = (int) documents[i].getY();
                            }
                        }

                        // If xs equals defaultCorners or ys equals cropPoints, the canvas is
                        // cleared instead of drawing (every third such frame when sdkMode is 0).
                        if (presenter.sdkMode == 0 || (!Arrays.equals(xs, presenter.defaultCorners) &&
                                !Arrays.equals(ys, presenter.cropPoints))) {
                            // The outer test is repeated because with sdkMode 0 the outer branch
                            // is also entered for default or crop-point frames.
                            if (!Arrays.equals(xs, presenter.defaultCorners) &&
                                    !Arrays.equals(ys, presenter.cropPoints)) {
                                if (presenter.sdkMode == 0) {
                                    for (int i = 0; i < xs.length; i++) {
                                        // Debounce for sdkMode 0: a coordinate that moves less
                                        // than 10 keeps its old value, so old 100 with new 107
                                        // stays 100, while new 112 is taken.
                                        if (Math.abs(xs[i] - presenter.cornerOffsets[i]) < 10) {
                                            xs[i] = presenter.cornerOffsets[i];
                                        }
                                        if (Math.abs(ys[i] - presenter.lastCorners[i]) < 10) {
                                            ys[i] = presenter.lastCorners[i];
                                        }
                                    }
                                }

                                // When needsClear is set, the outline is drawn at once, the flag
                                // is reset, and these corners become the start of the next
                                // animation.
                                if (presenter.needsClear) {
                                    // 直接画轮廓
                                    presenter.drawOutline(xs, ys);
                                    presenter.needsClear = false;
                                    // The drawn corners are stored so the next animation starts
                                    // from them.
                                    presenter.copyArray(presenter.cornerOffsets, xs);
                                    presenter.copyArray(presenter.lastCorners, ys);
                                } else {
                                    // 轮廓动画效果
                                    if (presenter.valueAnimator != null && presenter.valueAnimator.isRunning()) {
                                        LogUtils.logTagged(Log.INFO, "ScannerPresenter", "valueAnimator isRunning");
                                    } else {
                                        presenter.valueAnimator = ValueAnimator.ofFloat(0.0f, 1.0f);
                                        ValueAnimator.AnimatorUpdateListener pointAnimationListener = new PointAnimationListener(presenter, xs, ys);
                                        presenter.valueAnimator.addUpdateListener(pointAnimationListener);

                                        // A second listener gets the same target arrays for the
                                        // animator's lifecycle events.
                                        ValueAnimator.AnimatorListener previewAnimatorListener = new PreviewAnimatorListener(presenter, xs, ys);
                                        presenter.valueAnimator.addListener(previewAnimatorListener);
                                        // 动画执行时间为50ms
                                        presenter.valueAnimator.setDuration(50L);
                                        // Start is posted to the presenter's handler, so the
                                        // animator starts on that handler's thread.
                                        presenter.handler.post(presenter.valueAnimator::start);
                                    }
                                }
                            } else {
                                if (presenter.sdkMode == 0) {
                                    // lastTimestamp counts such frames, and only every third one
                                    // clears, so a short miss does not erase the outline.
                                    presenter.lastTimestamp++;
                                    // 简单坐标防抖 每三个值清除一次画布
                                    if (presenter.lastTimestamp % 3 == 0) {
                                        presenter.clearCanvas();
                                    }
                                } else {
                                    presenter.clearCanvas();
                                }
                            }
                        } else {
                            // A non-zero sdkMode with default or crop-point corners clears at
                            // once.
                            presenter.clearCanvas();
                        }
                    }
                }
            }
        }
    }
}
