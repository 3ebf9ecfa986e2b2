package com.dorrador.bigbang.ocr.common.model;

import android.graphics.Point;

/**
 * The four corners of a page (TL, TR, BR, BL, picture pixels), kept as JSON in ScanFile.coords and cropCoords.
 */
public class PointList {
    private Point[] points;

    public Point[] getPoints() {
        return points;
    }

    public void setPoints(Point[] points) {
        this.points = points;
    }
}
