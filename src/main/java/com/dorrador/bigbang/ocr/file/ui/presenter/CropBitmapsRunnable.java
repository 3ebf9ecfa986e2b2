package com.dorrador.bigbang.ocr.file.ui.presenter;

import android.graphics.Bitmap;
import android.graphics.Point;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import app.bitmap.util.BitmapUtil;
import app.doc.engine.DocScanner;

import com.dorrador.bigbang.ocr.core.db.entity.ScanFile;
import com.dorrador.bigbang.ocr.core.record.log.LogUtils;
import com.dorrador.bigbang.ocr.file.CropConstants;
import com.dorrador.bigbang.ocr.file.model.CropInfo;
import com.dorrador.doc.jni.DocPoint;
import com.google.gson.Gson;
import com.xiaojinzi.component.impl.service.ServiceManager;

import java.util.Arrays;

import lib.ocr.app.main.file.ui.presenter.CropPicturesTask;

/**
 * Crops the page's original picture (path) to its crop corners (cropCoords), straightens it, and
 * writes the result over the page's corrected picture (tempPath); then the screen returns the page.
 * Corners missing or all at the origin keep the whole picture.
 */
public class CropBitmapsRunnable implements Runnable {
    public final CropPresenter presenter;
    public final ScanFile scanFile;

    public CropBitmapsRunnable(CropPresenter presenter, ScanFile scanFile) {
        this.presenter = presenter;
        this.scanFile = scanFile;
    }

    @Override
    public void run() {
        Bitmap source = BitmapUtil.decodeFile(scanFile.path);
        if (source == null) {
            LogUtils.log(Log.ERROR, "cropBitmaps: cannot decode " + scanFile.path);
        } else {
            CropInfo cropInfo = TextUtils.isEmpty(scanFile.cropCoords) ? null
                    : new Gson().fromJson(scanFile.cropCoords, CropInfo.class);
            Point[] points = cropInfo == null ? null : cropInfo.points;
            Bitmap result = straighten(source, points);
            if (TextUtils.isEmpty(scanFile.tempPath)) {
                scanFile.tempPath = CropPicturesTask.croppedPath(scanFile.path);
            }
            BitmapUtil.saveBitmap(result, scanFile.tempPath, true);
            scanFile.tempBitmap = null;
            if (result != source) {
                BitmapUtil.recycleBitmap(source);
            }
            BitmapUtil.recycleBitmap(result);
        }
        // The screen may be gone by now; it is told on the main thread.
        new Handler(Looper.getMainLooper()).post(() -> {
            if (presenter.view != null) {
                presenter.view.dismissProgressDialog();
                presenter.view.finishWithResult(scanFile);
            }
        });
    }

    /**
     * The picture straightened to its four corners; missing, default (whole picture) or
     * uncorrectable corners give the picture itself.
     */
    public static Bitmap straighten(Bitmap source, Point[] points) {
        DocScanner docScanner = ServiceManager.get(DocScanner.class);
        if (points != null && points.length == 4 && docScanner != null
                && !Arrays.equals(CropConstants.DEFAULT_CROP_POINTS, points)) {
            DocPoint[] corners = new DocPoint[4];
            for (int i = 0; i < 4; i++) {
                corners[i] = new DocPoint(points[i].x, points[i].y);
            }
            Bitmap corrected = docScanner.correctPerspective(source, corners, 0);
            if (corrected != null) {
                return corrected;
            }
        }
        return source;
    }
}
