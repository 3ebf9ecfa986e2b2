/*
 * Perspective-corrects a bitmap to a quadrilateral of points through
 * DocScanner.correctPerspective. The points are stored in ScanFile.cropCoords as a JSON PointList.
 * The ScanFile constructor parses those coordinates and sets certificateFlag to 1 when the file
 * type is "certificate". checkScanFile re-reads the coordinates and reports a change, and
 * updateScanFile serializes them back. The scanner is looked up lazily, and two crops with the
 * same points cannot merge.
 */
package app.scan.transform;

import android.graphics.Bitmap;
import android.graphics.Point;
import android.text.TextUtils;

import app.util.AppUtils;

import com.google.gson.Gson;
import com.dorrador.bigbang.ocr.common.model.PointList;
import com.dorrador.bigbang.ocr.core.db.entity.ScanFile;
import com.dorrador.bigbang.ocr.file.transform.Transformation;
import com.dorrador.doc.jni.DocPoint;
import com.xiaojinzi.component.impl.service.ServiceManager;

import java.util.Arrays;

import app.doc.engine.DocScanner;

/**
 * transform for crop
 */
public class CropTransformation extends Transformation {
    /**
     * Null when no coordinates are stored; transformBitmap then returns the source unchanged.
     */
    public Point[] points;
    public int certificateFlag;

    @Override
    public boolean isApplicable() {
        return AppUtils.hasAllPoints(points);
    }

    public DocScanner cropService;

    @Override
    public Bitmap transformBitmap(Bitmap srcBitmap) {
        if (points == null) {
            return srcBitmap;
        }
        TransformationModel.logInfo("apply CropTransformation:" + Arrays.toString(points));
        Bitmap result;
        // Each Point becomes a DocPoint at the same index, in the form the scanner takes.
        DocPoint[] docPoint = new DocPoint[points.length];
        for (int i = 0; i < points.length; i++) {
            docPoint[i] = new DocPoint(points[i].x, points[i].y);
        }
        if (cropService == null) {
            cropService = ServiceManager.get(DocScanner.class);
        }
        result = cropService.correctPerspective(srcBitmap, docPoint, certificateFlag);
        return result;
    }

    @Override
    public Transformation copy() {
        // The copy gets fresh Point objects through the array constructor.
        return new CropTransformation(points);
    }

    @Override
    public boolean canMerge(Transformation other) {
        if (other instanceof CropTransformation) {
            // Returns false only when both point sets match according to AppUtils.samePoints.
            return !AppUtils.samePoints(points, ((CropTransformation) other).points);
        }
        return true;
    }

    @Override
    public String getTypeName() {
        return "CropTransformation";
    }

    @Override
    public void updateScanFile(ScanFile scanFile) {
        PointList pointList = new PointList();
        pointList.setPoints(points);
        scanFile.cropCoords = new Gson().toJson(pointList);
    }

    @Override
    public boolean checkScanFile(ScanFile scanFile) {
        Point[] tempPointList = parsePoints(scanFile.cropCoords);
        // If the parsed points match the current ones, nothing changes and false is returned;
        // otherwise they replace points and true is returned.
        if (AppUtils.samePoints(points, tempPointList)) {
            return false;
        }
        points = tempPointList;
        return true;
    }

    public final Point[] parsePoints(String cropCoords) {
        Point[] pointList = null;
        // Null or empty input, and JSON that parses to null, both give a null array.
        if (!TextUtils.isEmpty(cropCoords)) {
            PointList list = new Gson().fromJson(cropCoords, PointList.class);
            if (list != null) {
                pointList = list.getPoints();
            }
        }
        return pointList;
    }

    public CropTransformation(Point[] points) {
        // Each Point is copied, so later edits to the caller's points do not alter this step; a
        // null array leaves points null.
        if (points != null) {
            this.points = new Point[points.length];
            for (int i = 0; i < points.length; i++) {
                this.points[i] = new Point(points[i]);
            }
        }
    }

    public CropTransformation(ScanFile scanFile) {
        points = parsePoints(scanFile.cropCoords);
        // certificateFlag goes to correctPerspective and is 1 only for type "certificate".
        certificateFlag = "certificate".equals(scanFile.type) ? 1 : 0;
    }
}
