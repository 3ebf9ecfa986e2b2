/*
 * Run from any thread, it switches to the activity's UI thread and sets the watermark button
 * according to whether the captured page has watermark text.
 */
package com.scanner.app.core.file.ui.activity;

import android.text.TextUtils;

import com.dorrador.bigbang.ocr.core.db.entity.ScanFile;
import com.dorrador.bigbang.ocr.file.ui.activity.A4ColorAdjustActivity;

/** The page shown: the watermark button follows whether it carries a watermark. */
public final class LoadPictureTask implements Runnable {
    public final A4ColorAdjustActivity activity;
    public final ScanFile scanFile;

    public LoadPictureTask(A4ColorAdjustActivity activity, ScanFile scanFile) {
        this.activity = activity;
        this.scanFile = scanFile;
    }

    @Override
    public void run() {
        // TextUtils.isEmpty counts both null and "" as empty, so a page with no watermark turns
        // the button off.
        activity.runOnUiThread(() -> activity.updateWatermarkButton(!TextUtils.isEmpty(scanFile.watermark)));
    }
}
