/*
 * Runs shadow removal on a picture's straightened image, writes the result over its shown image
 * and sets repairFlag to 1, then reports to the colour adjust page on the main thread. A picture
 * that cannot be decoded is left unchanged and reported as failed.
 */
package com.dorrador.bigbang.ocr.file.ui.presenter;

import android.graphics.Bitmap;

import app.bitmap.util.BitmapUtil;
import app.util.AppUtils;

import com.dorrador.bigbang.ocr.core.db.entity.ScanFile;

import java.util.ArrayList;

/**
 * Repair (shadow removal) of a picture's straightened picture into its shown one, as the picture
 * detail page repairs.
 */
public final class RepairTask implements Runnable {
    public final ColorAdjustPresenter presenter;
    public final ScanFile file;

    public RepairTask(ColorAdjustPresenter presenter, ScanFile file) {
        this.presenter = presenter;
        this.file = file;
    }

    @Override
    public void run() {
        Bitmap source = BitmapUtil.decodeFile(file.tempPath);
        boolean success = source != null;
        if (success) {
            Bitmap repaired = AppUtils.getGeneralService().removeShadow(source);
            // If shadow removal gives null, the straightened image itself is saved, so the shown
            // picture loses its colour filter while the repair still counts as a success.
            file.tempBitmap = repaired == null ? source : repaired;
            BitmapUtil.saveBitmap(file.tempBitmap, file.ocrFilePath, false);
            file.repairFlag = 1;
        }
        ArrayList<ScanFile> files = new ArrayList<>();
        files.add(file);
        presenter.post(v -> v.onRepairResult(success, null, files));
    }
}
