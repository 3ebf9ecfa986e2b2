package com.dorrador.bigbang.ocr.file;

import android.graphics.Point;

/**
 * Crop values the file screens share.
 */
public final class CropConstants {

    /**
     * The corners stored when no page was found: all four at the origin. Such corners mean "no
     * crop", so the screens show the whole picture instead.
     */
    public static final Point[] DEFAULT_CROP_POINTS = {new Point(0, 0), new Point(0, 0), new Point(0, 0), new Point(0, 0)};

    private CropConstants() {
    }
}
