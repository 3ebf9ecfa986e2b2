package com.dorrador.bigbang.ocr.file.ui.listener;

import android.text.TextUtils;

import com.dorrador.bigbang.ocr.file.ui.activity.A4PictureDetailActivity;
import com.dorrador.bigbang.ocr.core.db.entity.ScanFile;

/**
 * A page of the detail page coming into view: the watermark button says whether the page has one.
 */
public final class LoadPictureTask implements Runnable {
    public final A4PictureDetailActivity activity;
    public final int position;

    public LoadPictureTask(A4PictureDetailActivity activity, int position) {
        this.activity = activity;
        this.position = position;
    }

    @Override
    public void run() {
        ScanFile scanFile = activity.scanFiles.get(position);
        activity.runOnUiThread(() -> activity.updateWatermarkView(!TextUtils.isEmpty(scanFile.watermark)));
    }
}
