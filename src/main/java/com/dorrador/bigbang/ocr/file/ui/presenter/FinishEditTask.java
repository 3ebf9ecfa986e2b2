package com.dorrador.bigbang.ocr.file.ui.presenter;

import com.dorrador.bigbang.ocr.core.db.entity.ScanFile;

import app.util.AppUtils;

/**
 * "Finish" of the edit bar: the page's edits (colour, corners, rotation, watermark) are stored.
 */
public final class FinishEditTask implements Runnable {
    public final A4PictureDetailPresenter presenter;
    public final ScanFile scanFile;

    public FinishEditTask(A4PictureDetailPresenter presenter, ScanFile scanFile) {
        this.presenter = presenter;
        this.scanFile = scanFile;
    }

    @Override
    public void run() {
        AppUtils.getImageService().updateScanFile(scanFile);
        presenter.post(v -> v.onSaveFinished(scanFile));
    }
}
