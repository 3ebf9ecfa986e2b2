package app.file.task;

import android.graphics.Bitmap;

import app.scan.transform.TransformationModel;

import com.dorrador.bigbang.ocr.core.db.entity.ScanFile;

/**
 * Resets the quality byte fields of a scan file when the result bitmap arrives.
 */
public final class ResetScanFileCallback implements TransformationModel.ApplyCallback {
    public final ScanFile scanFile;

    public ResetScanFileCallback(ScanFile scanFile) {
        this.scanFile = scanFile;
    }

    /**
     * The bitmap is ignored; both quality byte fields are set to zero whenever a result arrives.
     */
    @Override
    public final void onResult(Bitmap recognizedBitmap) {
        scanFile.inferiorQualityByte = 0L;
        scanFile.classyQualityByte = 0L;
    }
}
