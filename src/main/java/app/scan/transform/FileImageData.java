/*
 * ImageData that reads and writes the image as a file at a fixed path. valid starts true for a
 * non-empty path and turns false when decoding returns null or saving fails. readable starts from
 * whether the file or URI exists and turns true once a save succeeds. isReady reports true while
 * the file is unreadable; otherwise it waits for completed, which setEnabled sets.
 */
package app.scan.transform;

import android.graphics.Bitmap;
import android.text.TextUtils;

import app.bitmap.util.BitmapUtil;
import app.util.AppUtils;

public class FileImageData implements ImageData {
    public final String path;
    // 闭包内是否有图片
    public boolean valid;
    // 当图片是源文件时，标记是否存在
    public boolean readable;
    public boolean completed = false;

    public FileImageData(String path) {
        this.path = path;
        this.valid = !TextUtils.isEmpty(path);
        this.readable = AppUtils.isFileOrUriExists(path);
    }

    @Override
    public boolean isUsable() {
        return valid;
    }

    @Override
    public boolean isReady() {
        if (!readable) {
            return true;
        } else {
            return completed;
        }
    }

    @Override
    public void setEnabled(boolean enabled) {
        completed = enabled;
    }

    @Override
    public Bitmap getBitmap() {
        if (!readable) {
            return null;
        }
        Bitmap bitmap = BitmapUtil.decodeFile(path);
        if (bitmap == null) {
            valid = false;
        }
        return bitmap;
    }

    @Override
    public void setBitmap(Bitmap bitmap) {
        // A null or recycled bitmap marks the data invalid without touching the file.
        if (bitmap == null || bitmap.isRecycled()) {
            valid = false;
            return;
        }

        boolean success = BitmapUtil.saveBitmap(bitmap, path, false);
        if (success) {
            readable = true;
        } else {
            valid = false;
        }
    }
}
