/*
 * Keeps one watermark thumbnail bitmap per file id, for files that AppUtils.isCertificateFile
 * accepts, sized from the page content width. A redraw replaces or removes the entry and queues
 * the old bitmap on a main-looper handler. clear recycles everything and cancels queued messages.
 */
package app.share2;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import app.bitmap.util.BitmapUtil;
import app.util.AppUtils;

import com.dorrador.bigbang.ocr.core.db.entity.ScanFile;

import java.util.HashMap;

public class ThumbnailCache {
    public final HashMap<String, Bitmap> bitmaps = new HashMap<>();

    public final int width;
    public final int height;
    public Handler handler;

    public void clear() {
        for (Bitmap bitmap : bitmaps.values()) {
            BitmapUtil.recycleBitmap(bitmap);
        }
        bitmaps.clear();
        handler.removeCallbacksAndMessages(null);
    }

    public ThumbnailCache() {
        width = PageRenderer.getContentWidth();
        // Height follows width by the fixed 1.4142857 factor, truncated, so a width of 1000 gives
        // 1414.
        height = (int) (width * 1.4142857F);
        handler = new Handler(Looper.getMainLooper(), new Handler.Callback() {
            @Override
            public boolean handleMessage(@NonNull Message message) {
                Object obj = message.obj;
                // Only Bitmap payloads are recycled; returning false lets the handler's own
                // handleMessage run as well.
                if (obj instanceof Bitmap) {
                    BitmapUtil.recycleBitmap((Bitmap) obj);
                }
                return false;
            }
        });
    }

    /**
     * Returns true when the cached entry changed, either redrawn or removed. It returns false for
     * rejected files, and for files with nothing cached and no watermark.
     */
    public boolean drawThumbnail(ScanFile file) {
        if (!AppUtils.isCertificateFile(file)) {
            return false;
        }

        int width = this.width;
        int height = this.height;
        String fileId = file.fileId;
        boolean recycled = false;

        Bitmap bitmap = bitmaps.get(fileId);
        if (bitmap != null) {
            // the old bitmap is recycled on the main thread
            handler.sendMessage(Message.obtain(handler, 0, bitmap));
            recycled = true;
        }

        String watermark = file.watermark;
        if (!TextUtils.isEmpty(watermark)) {
            // The new ARGB_8888 bitmap at the cache size replaces the old entry in the map.
            Bitmap result = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(result);

            PageRenderer.drawWatermark(result, canvas, width, watermark);

            bitmaps.put(fileId, result);
            return true;
        } else if (recycled) {
            bitmaps.remove(fileId);
            return true;
        } else {
            return false;
        }
    }
}
