package com.scanner.app.core.file.ui.activity;

import android.view.View;

import com.dorrador.bigbang.ocr.file.ui.activity.A4ColorAdjustActivity;

/** After the watermark is cleared from every page: the pages are drawn again. */
public final class ClearWatermarkTask implements Runnable {
    public final A4ColorAdjustActivity activity;

    public ClearWatermarkTask(A4ColorAdjustActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.reprocessScanFiles();
    }
}
