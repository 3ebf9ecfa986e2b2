/*
 * Sets a page's watermark to the empty string and stores the page through the image service, off
 * the main thread, then tells the detail page on the main thread which position to redraw.
 */
package com.dorrador.bigbang.ocr.file.ui.presenter;

import com.dorrador.bigbang.ocr.core.db.entity.ScanFile;

import app.util.AppUtils;

/**
 * Stores the page without its watermark; the page is drawn again.
 */
public final class ClearWatermarkTask implements Runnable {
    public final A4PictureDetailPresenter presenter;
    public final ScanFile scanFile;

    public ClearWatermarkTask(A4PictureDetailPresenter presenter, ScanFile scanFile) {
        this.presenter = presenter;
        this.scanFile = scanFile;
    }

    @Override
    public void run() {
        scanFile.watermark = "";
        AppUtils.getImageService().updateScanFile(scanFile);
        // A page missing from the list gives indexOf -1, which Math.max turns into position 0; no
        // list at all also gives 0.
        int position = presenter.scanFiles == null ? 0 : Math.max(0, presenter.scanFiles.indexOf(scanFile));
        presenter.post(v -> {
            v.hideLoading();
            v.onWatermarkChanged(position, scanFile);
        });
    }
}
