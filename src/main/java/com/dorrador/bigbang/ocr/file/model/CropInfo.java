package com.dorrador.bigbang.ocr.file.model;

import android.graphics.Point;

/**
 * The crop corners of a page as kept in ScanFile.coords and ScanFile.cropCoords (Gson JSON
 * {"points":[{"x":..,"y":..}, ...]}, top-left, top-right, bottom-right, bottom-left, in pixels of
 * the original picture).
 */
public class CropInfo {
    public Point[] points;
}
