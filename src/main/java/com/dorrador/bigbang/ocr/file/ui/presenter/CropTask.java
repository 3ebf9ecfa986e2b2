package com.dorrador.bigbang.ocr.file.ui.presenter;

import android.graphics.Bitmap;
import android.graphics.Point;
import android.text.TextUtils;
import android.util.Log;

import com.dorrador.bigbang.ocr.core.db.entity.ScanFile;
import com.dorrador.bigbang.ocr.core.record.log.LogUtils;
import com.dorrador.bigbang.ocr.file.model.CropInfo;
import com.google.gson.Gson;

import app.bitmap.util.BitmapUtil;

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
            LogUtils.log(Log.ERROR, "cropBitmaps: cannot decode " + scanFile.path);
        } else {
            Bitmap result = CropBitmapsRunnable.straighten(source, cropPoints);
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
