/*
 * Represents the untransformed source image at the head of a transformation chain. It never stores
 * a bitmap, decodes a fresh one from its path on every read, and ignores writes and enable
 * changes.
 */
package app.scan.transform;

import android.graphics.Bitmap;
import android.text.TextUtils;

import app.bitmap.util.BitmapUtil;
import app.util.AppUtils;

public class SourceMilestone implements ImageData {
    public final boolean valid;
    public String path;

    public SourceMilestone(String path) {
        this.path = path;
        // Checked once here, so a later change to path does not update valid.
        this.valid = !TextUtils.isEmpty(this.path) && AppUtils.isFileOrUriExists(this.path);
    }

    @Override
    public boolean isUsable() {
        return valid;
    }

    @Override
    public boolean isReady() {
        // Always false, so the backward search in TransformationModel.applyTo stops here.
        return false;
    }

    @Override
    public Bitmap getBitmap() {
        return valid ? BitmapUtil.decodeFile(path) : null;
    }

    @Override
    public void setBitmap(Bitmap bitmap) {
    }

    @Override
    public void setEnabled(boolean enabled) {
    }

}
