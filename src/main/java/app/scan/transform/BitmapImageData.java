/*
 * ImageData backed by an in-memory Bitmap, passed through DensityUtils.copyBitmap on both get and
 * set. While no usable bitmap is held, isReady reports true so the chain moves on; otherwise it
 * follows the enabled flag.
 */
package app.scan.transform;

import android.graphics.Bitmap;

import app.bitmap.util.BitmapUtil;
import app.common.ui.DensityUtils;

public class BitmapImageData implements ImageData {
    public Bitmap bitmap;
    public boolean enabled = false;

    public BitmapImageData() {

    }

    @Override
    public boolean isReady() {
        if (bitmap == null || bitmap.isRecycled()) {
            // image is not available, true to pass-through next level
            return true;
        } else {
            // With a live bitmap, readiness depends only on setEnabled.
            return enabled;
        }
    }

    @Override
    public boolean isUsable() {
        return true;
    }

    @Override
    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    @Override
    public Bitmap getBitmap() {
        return DensityUtils.copyBitmap(bitmap);
    }

    @Override
    public void setBitmap(Bitmap bitmap) {
        // The previously held bitmap is recycled and cleared before the new copy is stored.
        recycle();
        this.bitmap = DensityUtils.copyBitmap(bitmap);
    }

    /**
     * Safe to call repeatedly: after the first call bitmap is null and nothing happens.
     */
    public void recycle() {
        if (bitmap != null) {
            BitmapUtil.recycleBitmap(bitmap);
            bitmap = null;
        }
    }
}
