/*
 * Rotates a bitmap by originAngle minus targetAngle, keeping the three angles in step with
 * ScanFile.angle, tempAngle and initAngle. extraAngle is stored, copied and written back, but it
 * does not affect the rotation. The step applies only when the difference is nonzero.
 */
package app.scan.transform;

import android.graphics.Bitmap;

import app.bitmap.util.BitmapUtil;

import com.dorrador.bigbang.ocr.core.db.entity.ScanFile;
import com.dorrador.bigbang.ocr.file.transform.Transformation;

public class RotateTransformation extends Transformation {
    public int originAngle;
    public int targetAngle;
    public int extraAngle;
    public int rotation = 0;

    public RotateTransformation(int originAngle, int targetAngle, int extraAngle) {
        this.originAngle = originAngle;
        this.targetAngle = targetAngle;
        this.extraAngle = extraAngle;
        // Example: originAngle 90 and targetAngle 0 give a rotation of 90; equal angles give 0 and
        // the step is skipped.
        this.rotation = originAngle - targetAngle;
    }

    public RotateTransformation(ScanFile scanFile) {
        checkScanFile(scanFile);
    }

    @Override
    public boolean isApplicable() {
        return rotation != 0;
    }

    @Override
    public Bitmap transformBitmap(Bitmap srcBitmap) {
        TransformationModel.logInfo("apply RotateTransformation:" + rotation);
        return BitmapUtil.rotate(srcBitmap, rotation);
    }

    @Override
    public Transformation copy() {
        return new RotateTransformation(originAngle, targetAngle, extraAngle);
    }

    @Override
    public boolean canMerge(Transformation other) {
        // Only equal net rotations refuse to merge, even when the angle triples that produce them
        // differ.
        return !(other instanceof RotateTransformation) || rotation != ((RotateTransformation) other).rotation;
    }

    @Override
    public String getTypeName() {
        return "RotateTransformation";
    }

    @Override
    public void updateScanFile(ScanFile scanFile) {
        scanFile.angle = originAngle;
        scanFile.tempAngle = targetAngle;
        scanFile.initAngle = extraAngle;
    }

    @Override
    public boolean checkScanFile(ScanFile scanFile) {
        originAngle = scanFile.angle;
        targetAngle = scanFile.tempAngle;
        extraAngle = scanFile.initAngle;
        int rotationOld = rotation;
        rotation = originAngle - targetAngle;
        // Change is judged on the net rotation, so new angles with the same difference return
        // false.
        return rotationOld != rotation;
    }
}
