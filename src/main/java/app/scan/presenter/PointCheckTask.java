/*
 * Decides whether detected document corners should replace the view's points or whether the given
 * point list should simply be shown. It converts the DocumentPoint array to integer Points,
 * stopping early at a point with negative x and zero y. It then compares the result with
 * PointConstants.DEFAULT_POINTS. Only a full conversion that differs from those defaults counts.
 * In that case the view updates its points and, for a retake source, switches the retake file by
 * an offset chosen from the select mode.
 */
package app.scan.presenter;

import android.graphics.Point;
import android.text.TextUtils;

import app.geometry.PointConstants;
import app.mvp.presenter.BaseModelPresenter;

import com.dorrador.bigbang.ocr.common.model.DocumentPoint;
import com.dorrador.bigbang.ocr.common.model.PointList;

import scan.view.ScannerView;

import java.util.Arrays;

/* 角点检测 */
public final class PointCheckTask implements Runnable {

    private final ScannerPresenter presenter;
    private final DocumentPoint[] documentPoints;
    private final PointList pointList;

    public PointCheckTask(ScannerPresenter presenter, DocumentPoint[] documentPoints, PointList pointList) {
        this.presenter = presenter;
        this.documentPoints = documentPoints;
        this.pointList = pointList;
    }

    @Override
    public final void run() {
        BaseModelPresenter presenter = this.presenter;
        DocumentPoint[] documentPoints = this.documentPoints;
        PointList pointList = this.pointList;

        // Stays false when documentPoints is null or the scan stops early, so both cases end in
        // showPoints.
        boolean isDefaultPoints = false;
        // 检测角点的真实性
        if (documentPoints != null) {
            Point[] points = new Point[documentPoints.length];
            int i = 0;
            while (true) {
                if (i >= documentPoints.length) {
                    // True only when the converted points differ from the defaults; an array
                    // identical to the defaults leaves it false.
                    isDefaultPoints = !Arrays.equals(PointConstants.DEFAULT_POINTS, points);
                    break;
                }
                // A point such as (-1, 0) ends the scan before the comparison, so the flag is
                // never set.
                if (documentPoints[i].getX() < 0.0f && documentPoints[i].getY() == 0.0f) {
                    break;
                }
                // The int cast truncates toward zero; for example, 12.9 becomes 12.
                points[i] = new Point((int) documentPoints[i].getX(), (int) documentPoints[i].getY());
                i++;
            }
        }

        if (isDefaultPoints) {
            ((ScannerView) presenter.view).updatePoints(documentPoints, pointList);

            // 判断为重拍的
            if ("type_retake".equals(((ScannerView) presenter.view).getSourceType())) {

                // Only select_all gives offset 1; every other mode, including a null one, gives 0.
                if (TextUtils.equals(((ScannerView) presenter.view).getSelectMode(), "select_first_page")) {
                    ((ScannerView) presenter.view).switchRetakeFile(0);
                } else if (TextUtils.equals(((ScannerView) presenter.view).getSelectMode(), "select_second_page")) {
                    ((ScannerView) presenter.view).switchRetakeFile(0);
                } else if (TextUtils.equals(((ScannerView) presenter.view).getSelectMode(), "select_all")) {
                    ((ScannerView) presenter.view).switchRetakeFile(1);
                } else {
                    ((ScannerView) presenter.view).switchRetakeFile(0);
                }
            }
        } else {
            ((ScannerView) presenter.view).showPoints(pointList);
        }
    }
}
