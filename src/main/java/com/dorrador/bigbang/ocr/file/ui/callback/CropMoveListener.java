/*
 * Called by the crop view as corners move. Each move replaces the page's cropCoords with a new
 * CropInfo that holds only the points, serialised to JSON by Gson.
 */
package com.dorrador.bigbang.ocr.file.ui.callback;

import android.graphics.Point;

import com.dorrador.bigbang.ocr.common.ui.views.CropImageView;
import com.dorrador.bigbang.ocr.file.model.CropInfo;
import com.dorrador.bigbang.ocr.file.ui.activity.CropSingleActivity;
import com.google.gson.Gson;

/**
 * Keeps the corners the user dragged to as the page's crop (cropCoords).
 */
public class CropMoveListener implements CropImageView.MoveListener {
    public final CropSingleActivity activity;

    public CropMoveListener(CropSingleActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onMove(Point[] points) {
        // Without a loaded page there is nowhere to keep the corners, so the move is dropped.
        if (activity.scanFile == null) {
            return;
        }
        CropInfo cropInfo = new CropInfo();
        cropInfo.points = points;
        activity.scanFile.cropCoords = new Gson().toJson(cropInfo);
    }
}
