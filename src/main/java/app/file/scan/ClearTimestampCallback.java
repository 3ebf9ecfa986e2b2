/*
 * Apply callback that ignores the bitmap it receives and sets the held ScanFile's
 * inferiorQualityByte and classyQualityByte to zero. ScanFileSaveTask passes one of these per page
 * to applyToFinal.
 */
package app.file.scan;

import android.graphics.Bitmap;

import app.scan.transform.TransformationModel;

import com.dorrador.bigbang.ocr.core.db.entity.ScanFile;

public final class ClearTimestampCallback implements TransformationModel.ApplyCallback {
    public final ScanFile scanFile;


    @Override
    public final void onResult(Bitmap bitmap) {

        ScanFile scanFile = this.scanFile;
        scanFile.inferiorQualityByte = 0L;
        scanFile.classyQualityByte = 0L;

    }

    public ClearTimestampCallback(ScanFile scanFile) {
        this.scanFile = scanFile;
    }
}
