/*
 * Runs one of five DocScanner filters on a bitmap, chosen by mode 1 to 5 and kept in step with
 * ScanFile.color. checkScanFile copies the file's color into mode and reports whether it changed,
 * and updateScanFile writes mode back. The scanner is fetched from ServiceManager on first use and
 * cached in colorService. Two ColorTransformations with equal modes cannot merge.
 */
package app.scan.transform;

import android.graphics.Bitmap;

import app.doc.engine.DocScanner;

import com.dorrador.bigbang.ocr.core.db.entity.ScanFile;
import com.dorrador.bigbang.ocr.file.transform.Transformation;
import com.xiaojinzi.component.impl.service.ServiceManager;

/**
 * Applies the color filter selected by the scan file's color mode (1..5).
 */
public class ColorTransformation extends Transformation {
    public int mode = 0;

    public ColorTransformation(int mode) {
        this.mode = mode;
    }

    public ColorTransformation(ScanFile scanFile) {
        // Sets mode from scanFile.color; the changed flag returned by checkScanFile is not used
        // here.
        checkScanFile(scanFile);
    }

    @Override
    public boolean isApplicable() {
        // Mode 0, or any value outside 1 to 5, makes the step inapplicable.
        return mode == 1 ||
                mode == 2 ||
                mode == 3 ||
                mode == 4 ||
                mode == 5;
    }

    public DocScanner colorService;

    @Override
    public Bitmap transformBitmap(Bitmap srcBitmap) {
        TransformationModel.logInfo("apply ColorTransformation:" + mode);
        Bitmap result = null;
        if (colorService == null) {
            colorService = ServiceManager.get(DocScanner.class);
        }
        // For a mode outside 1 to 5 no case matches and null is returned; isApplicable rejects
        // those modes.
        switch (mode) {
            case 1:
                result = colorService.sharpen(srcBitmap);
                break;
            case 2:
                result = colorService.adjustBrightness(srcBitmap);
                break;
            case 3:
                result = colorService.binarize(srcBitmap);
                break;
            case 4:
                result = colorService.denoise(srcBitmap);
                break;
            case 5:
                result = colorService.whiten(srcBitmap);
                break;
        }
        return result;
    }

    @Override
    public Transformation copy() {
        return new ColorTransformation(mode);
    }

    @Override
    public boolean canMerge(Transformation other) {
        // Example: modes 3 and 3 give false, while modes 3 and 5, or any non-color transformation,
        // give true.
        return !(other instanceof ColorTransformation) || mode != ((ColorTransformation) other).mode;
    }

    @Override
    public String getTypeName() {
        return "ColorTransformation";
    }

    @Override
    public void updateScanFile(ScanFile scanFile) {
        scanFile.color = mode;
    }

    @Override
    public boolean checkScanFile(ScanFile scanFile) {
        int oldMode = mode;
        mode = scanFile.color;
        // Example: mode 0 with scanFile.color 3 sets mode to 3 and returns true.
        return oldMode != mode;
    }
}
