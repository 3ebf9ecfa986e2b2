package com.dorrador.bigbang.ocr.file.ui.presenter;

import android.graphics.Bitmap;
import android.graphics.Point;
import android.text.TextUtils;

import com.dorrador.bigbang.ocr.core.db.entity.ScanFile;
import com.dorrador.bigbang.ocr.core.record.log.LogUtils;
import com.dorrador.bigbang.ocr.file.CropConstants;
import com.dorrador.bigbang.ocr.file.model.CropInfo;
import com.google.gson.Gson;

import java.util.Arrays;

import app.bitmap.util.BitmapUtil;
import com.dorrador.doc.jni.DocPoint;
import app.doc.engine.DocScanner;
import com.xiaojinzi.component.impl.service.ServiceManager;

/**
 * Crops the page's original picture (path) to the corners chosen, straightened as the single-page
 * crop does; the result becomes the page's straightened and shown picture (tempPath, ocrFilePath)
 * and the corners its cropCoords. The page then shows it.
 */
public final class CropTask implements Runnable {
    public final A4PictureDetailPresenter presenter;
    public final ScanFile scanFile;
    public final Point[] cropPoints;

    public CropTask(A4PictureDetailPresenter presenter, ScanFile scanFile, Point[] cropPoints) {
        this.presenter = presenter;
        this.scanFile = scanFile;
        this.cropPoints = cropPoints;
    }

    @Override
    public void run() {
        Bitmap source = BitmapUtil.decodeFile(scanFile.path);
        if (source == null) {
            LogUtils.log(6, "cropBitmaps: cannot decode " + scanFile.path);
        } else {
            Bitmap result = source;
            DocScanner docScanner = ServiceManager.get(DocScanner.class);
            if (cropPoints != null && cropPoints.length == 4 && docScanner != null
                    && !Arrays.equals(CropConstants.DEFAULT_CROP_POINTS, cropPoints)) {
                DocPoint[] corners = new DocPoint[4];
                for (int i = 0; i < 4; i++) {
                    corners[i] = new DocPoint(cropPoints[i].x, cropPoints[i].y);
                }
                Bitmap corrected = docScanner.correctPerspective(source, corners, 0);
                if (corrected != null) {
                    result = corrected;
                }
            }
            CropInfo cropInfo = new CropInfo();
            cropInfo.points = cropPoints;
            scanFile.cropCoords = new Gson().toJson(cropInfo);
            if (!TextUtils.isEmpty(scanFile.tempPath)) {
                BitmapUtil.saveBitmap(result, scanFile.tempPath, false);
            }
            BitmapUtil.saveBitmap(result, scanFile.ocrFilePath, false);
            scanFile.tempBitmap = result;
        }
        presenter.post(v -> {
            v.hideLoading();
            v.onPictureUpdated(scanFile);
        });
    }
}
