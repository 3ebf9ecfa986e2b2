/*
 * ByteImageData that reads its bytes on the first call to isReady, getBitmap or getData. It loads
 * them from source with BitmapUtil.readDecryptedBytes when the source exists.
 */
package app.scan.transform;

import android.graphics.Bitmap;
import android.text.TextUtils;

import app.bitmap.util.BitmapUtil;
import app.util.AppUtils;

public class LazyByteImageData extends ByteImageData {
    public final String source;
    public boolean loaded = false;

    public LazyByteImageData(String path) {
        source = path;
    }

    @Override
    public boolean isReady() {
        loadOnce();
        return super.isReady();
    }

    @Override
    public Bitmap getBitmap() {
        loadOnce();
        return super.getBitmap();
    }

    @Override
    public byte[] getData() {
        loadOnce();
        return super.getData();
    }

    @Override
    public void setBitmap(Bitmap bitmap) {
        super.setBitmap(bitmap);
        // an explicitly set bitmap takes precedence over the file on source
        loaded = true;
    }

    // Reads the bytes from the source on first access only.
    public final void loadOnce() {
        if (!loaded) {
            // A missing or empty source still sets loaded, so data stays null and isReady reports
            // true.
            if (!TextUtils.isEmpty(source) && AppUtils.isFileOrUriExists(source)) {
                data = BitmapUtil.readDecryptedBytes(source);
            }
            loaded = true;
        }
    }
}
