package com.dorrador.bigbang.ocr.file.ui.presenter;

import com.dorrador.bigbang.ocr.core.db.entity.ScanFile;

/**
 * A crop left without keeping it: the turn made during it (tempAngle) is taken off the picture.
 */
public final class RotateTask implements Runnable {
    public final ColorAdjustPresenter presenter;
    public final ScanFile file;

    public RotateTask(ColorAdjustPresenter presenter, ScanFile file) {
        this.presenter = presenter;
        this.file = file;
    }

    @Override
    public void run() {
        file.angle = ((file.angle - file.tempAngle) % 360 + 360) % 360;
        file.tempAngle = 0;
        presenter.post(v -> {
            v.hideProgressDialog();
            v.onPicturesUpdated();
        });
    }
}
