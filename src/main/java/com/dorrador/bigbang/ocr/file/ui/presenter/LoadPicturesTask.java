package com.dorrador.bigbang.ocr.file.ui.presenter;

import com.dorrador.bigbang.ocr.core.db.entity.ScanFile;

import java.util.List;

/**
 * Takes the pages the detail page opens with into the presenter; each is shown at its stored
 * rotation.
 */
public final class LoadPicturesTask implements Runnable {
    public final A4PictureDetailPresenter presenter;
    public final List<ScanFile> scanFiles;

    public LoadPicturesTask(A4PictureDetailPresenter presenter, List<ScanFile> scanFiles) {
        this.presenter = presenter;
        this.scanFiles = scanFiles;
    }

    @Override
    public void run() {
        for (ScanFile file : scanFiles) {
            file.tempAngle = file.angle;
        }
        presenter.scanFiles = scanFiles;
    }
}
