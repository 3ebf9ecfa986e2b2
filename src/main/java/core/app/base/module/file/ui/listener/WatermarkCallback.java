/*
 * Bridges the watermark cache to the card adjust screen: each confirmed watermark text raises the
 * screen's edit count and then has the screen redraw that picture.
 */
package core.app.base.module.file.ui.listener;

import com.dorrador.bigbang.ocr.core.db.entity.ScanFile;
import ext.ocr.app.base.file.ui.helper.WatermarkCache;

import com.dorrador.bigbang.ocr.file.ui.activity.A4AdjustActivity;

/** A page got a watermark: it is drawn again. */
public final class WatermarkCallback implements WatermarkCache.Callback {
    public final A4AdjustActivity activity;

    public WatermarkCallback(A4AdjustActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onWatermarkChanged(ScanFile file) {
        activity.watermarkEditCount++;
        activity.refreshScanFile(file);
    }
}
