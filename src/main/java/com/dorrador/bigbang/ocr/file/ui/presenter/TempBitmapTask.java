package com.dorrador.bigbang.ocr.file.ui.presenter;

import app.bitmap.util.BitmapUtil;

import com.dorrador.bigbang.ocr.core.db.entity.ScanFile;
import com.dorrador.bigbang.ocr.file.ui.view.ColorAdjustView;

import java.util.List;

/**
 * Reads the colour adjust page's shown pictures into their bitmaps (a picture not yet filtered
 * shows its straightened one), then the page shows them.
 */
public final class TempBitmapTask implements Runnable {
    public final ColorAdjustPresenter presenter;
    public final List<ScanFile> files;

    public TempBitmapTask(ColorAdjustPresenter presenter, List<ScanFile> files) {
        this.presenter = presenter;
        this.files = files;
    }

    @Override
    public void run() {
        for (ScanFile file : files) {
            if (file.tempBitmap == null) {
                file.tempBitmap = BitmapUtil.decodeFile(new java.io.File(file.ocrFilePath).isFile() ? file.ocrFilePath : file.tempPath);
            }
        }
        presenter.post(ColorAdjustView::refreshPictures);
    }
}
