/*
 * Recycles each given picture's held bitmap and clears the reference, so later reads of tempBitmap
 * see null rather than a recycled bitmap.
 */
package com.dorrador.bigbang.ocr.file.ui.presenter;

import app.bitmap.util.BitmapUtil;

import com.dorrador.bigbang.ocr.core.db.entity.ScanFile;

import java.util.List;

/**
 * The colour adjust page closed: its pictures' bitmaps are released.
 */
public final class ReleaseTask implements Runnable {
    public final ColorAdjustPresenter presenter;
    public final List<ScanFile> files;

    public ReleaseTask(ColorAdjustPresenter presenter, List<ScanFile> files) {
        this.presenter = presenter;
        this.files = files;
    }

    @Override
    public void run() {
        // A null list is skipped; an empty one leaves the loop at once.
        if (files == null) {
            return;
        }
        for (ScanFile file : files) {
            BitmapUtil.recycleBitmap(file.tempBitmap);
            file.tempBitmap = null;
        }
    }
}
