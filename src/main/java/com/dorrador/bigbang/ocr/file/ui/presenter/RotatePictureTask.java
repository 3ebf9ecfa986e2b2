/*
 * Adds a turn to the page's angle in memory and tells the page on the main thread.
 */
package com.dorrador.bigbang.ocr.file.ui.presenter;

import com.dorrador.bigbang.ocr.core.db.entity.ScanFile;

/**
 * Turns the page by angle degrees; the page is shown turned (stored on "finish").
 */
public final class RotatePictureTask implements Runnable {
    public final A4PictureDetailPresenter presenter;
    public final int angle;
    public final ScanFile scanFile;

    public RotatePictureTask(A4PictureDetailPresenter presenter, int angle, ScanFile scanFile) {
        this.presenter = presenter;
        this.angle = angle;
        this.scanFile = scanFile;
    }

    @Override
    public void run() {
        // This keeps the angle in 0 to 359 for negative turns too: 90 plus -180 gives -90, -90 %
        // 360 is -90, adding 360 gives 270, and 270 % 360 stays 270.
        scanFile.angle = ((scanFile.angle + angle) % 360 + 360) % 360;
        presenter.post(v -> {
            v.hideLoading();
            v.onAngleChanged(scanFile);
        });
    }
}
