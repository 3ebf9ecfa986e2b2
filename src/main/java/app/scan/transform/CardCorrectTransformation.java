/*
 * Rotates a certificate image by the angle AppUtils.getCertificateAngle reports for the stored
 * mode. An angle of 0 returns the source bitmap unchanged. The step is always applicable, never
 * merges with another CardCorrectTransformation, writes nothing to a ScanFile, and checkScanFile
 * always reports no change.
 */
package app.scan.transform;

import android.graphics.Bitmap;

import app.bitmap.util.BitmapUtil;
import app.util.AppUtils;

import com.dorrador.bigbang.ocr.core.db.entity.ScanFile;
import com.dorrador.bigbang.ocr.file.transform.Transformation;

/**
 * 证卡校正
 */
public class CardCorrectTransformation extends Transformation {
    public int mode;

    @Override
    public boolean isApplicable() {
        return true;
    }

    @Override
    public Bitmap transformBitmap(Bitmap srcBitmap) {
        int rotate = AppUtils.getCertificateAngle("certificate", mode, srcBitmap);
        if (rotate != 0) {
            // The rotated bitmap is returned; srcBitmap is not recycled here.
            return BitmapUtil.rotate(srcBitmap, rotate);
        }
        return srcBitmap;
    }

    @Override
    public Transformation copy() {
        // mode is the only field, so this copy is complete.
        return new CardCorrectTransformation(mode);
    }

    @Override
    public boolean canMerge(Transformation other) {
        if (other instanceof CardCorrectTransformation) {
            return false;
        }
        return true;
    }

    @Override
    public String getTypeName() {
        return "CardCorrectTransformation";
    }

    @Override
    public void updateScanFile(ScanFile scanFile) {
    }

    @Override
    public boolean checkScanFile(ScanFile scanFile) {
        return false;
    }

    public CardCorrectTransformation(int mode) {
        this.mode = mode;
    }
}
