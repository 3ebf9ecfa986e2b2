package app.scan.transform;

import android.graphics.Bitmap;
import android.text.TextUtils;

import app.bitmap.util.BitmapUtil;
import app.util.AppUtils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * Display milestone whose bitmap is loaded lazily from path and then kept in memory.
 */
public class CachedMilestone extends BitmapImageData {
    public final String path;
    public final List<WeakReference<Bitmap>> weakBitmaps = new ArrayList<>();
    public boolean loaded = false;

    public CachedMilestone(String path) {
        this.path = path;
    }

    @Override
    public boolean isReady() {
        // must load bitmap before return value
        ensureLoaded();
        return super.isReady();
    }

    @Override
    public Bitmap getBitmap() {
        // load bitmap from file if not loaded before, will return null if failed
        ensureLoaded();
        return bitmap;
    }

    @Override
    public void setBitmap(Bitmap bitmap) {
        // move the previous bitmap to cache list if not null
        if (this.bitmap != null) {
            // Replaced bitmaps are not recycled here, because callers may still use them. They are
            // tracked weakly until recycleHistory() runs.
            weakBitmaps.add(new WeakReference<>(this.bitmap));
        }
        this.bitmap = bitmap;
        // an explicitly set bitmap takes precedence over the file on path
        loaded = true;
    }

    @Override
    public void recycle() {
        super.recycle();
        recycleHistory();
    }

    public final void ensureLoaded() {
        if (!loaded) {
            if (!TextUtils.isEmpty(path) && AppUtils.isFileOrUriExists(path)) {
                // load bitmap from file if exists
                bitmap = BitmapUtil.decodeFile(path);
            }
            // Set even when the file is missing or decoding fails, so loading is tried only once.
            loaded = true;
        }
    }

    public final void recycleHistory() {
        // References whose bitmap has already been collected yield null here.
        for (WeakReference<Bitmap> ref : weakBitmaps) {
            Bitmap bm = ref.get();
            BitmapUtil.recycleBitmap(bm);
        }
        weakBitmaps.clear();
    }

}
