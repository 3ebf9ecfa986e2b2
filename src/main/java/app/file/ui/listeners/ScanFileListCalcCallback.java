/*
 * Lets the image-quality calculation stop early once the scan file list activity is finishing or
 * destroyed; the finish result itself needs no handling here.
 */
package app.file.ui.listeners;

import app.share2.ImageQualityEvaluator;

import com.dorrador.bigbang.ocr.file.ui.activity.ScanFileListActivity;

public class ScanFileListCalcCallback implements ImageQualityEvaluator.CalculateCallback {
    public final ScanFileListActivity activity;

    public ScanFileListCalcCallback(ScanFileListActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean needStopCalc() {
        return this.activity.isFinishing() || this.activity.isDestroyed();
    }

    @Override
    public void onCalculateFinish(boolean successfully, boolean isTimeout) {

    }
}
