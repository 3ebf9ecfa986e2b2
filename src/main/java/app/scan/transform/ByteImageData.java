/*
 * ImageData that keeps the image as encoded bytes, decoded with BitmapUtil.decodeBytes on read and
 * re-encoded by compressJpeg at quality 100 on write.
 */
package app.scan.transform;

import android.graphics.Bitmap;

import app.bitmap.util.BitmapUtil;

public class ByteImageData implements ImageData {
    public byte[] data;
    public boolean enabled = false;

    @Override
    public boolean isReady() {
        if (data == null || data.length == 0) {
            // image is not available, true to pass-through next level
            return true;
        } else {
            // With bytes present, readiness depends only on setEnabled.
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
        return BitmapUtil.decodeBytes(data);
    }

    @Override
    public void setBitmap(Bitmap bitmap) {
        data = null;
        data = BitmapUtil.compressJpeg(bitmap, 100);
    }

    /**
     * Returns the stored array itself, not a copy.
     */
    public byte[] getData() {
        return data;
    }
}
