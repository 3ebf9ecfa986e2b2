/*
 * Keeps one content-sized ARGB layer per picture, keyed by fileId, with its watermark text drawn
 * by PageRenderer. The enabled flag must be set before update draws anything. addWatermark asks
 * for the text in a dialog, stores it, rebuilds the layer and tells the callback, and release
 * drops every layer.
 */
package ext.ocr.app.base.file.ui.helper;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.text.TextUtils;

import com.dorrador.bigbang.ocr.core.db.entity.ScanFile;
import com.dorrador.bigbang.ocr.file.R;
import com.dorrador.bigbang.ocr.file.utils.ScreenLayoutUtils;
import com.dorrador.bigbang.ocr.file.views.FolderEditDialog;

import java.util.HashMap;

import app.share2.PageRenderer;

/**
 * The pages' watermark layers (by fileId), drawn at the pager's size from each picture's watermark
 * text; adding one asks for the text (the app's default filled in).
 */
public class WatermarkCache {
    public interface Callback {
        void onWatermarkChanged(ScanFile file);
    }

    public final Activity activity;
    public final Callback callback;
    public final HashMap<String, Bitmap> watermarks = new HashMap<>();
    public boolean enabled;

    public WatermarkCache(Activity activity, Callback callback) {
        this.activity = activity;
        this.callback = callback;
    }

    /**
     * A layer counts only at exactly the asked width and height, so a change in content size makes
     * it stale.
     */
    public boolean isValid(ScanFile file, int width, int height) {
        Bitmap bitmap = watermarks.get(file.fileId);
        return bitmap != null && bitmap.getWidth() == width && bitmap.getHeight() == height;
    }

    public void update(ScanFile file) {
        // With watermarks off or no text, any old layer is dropped so it cannot still be shown.
        if (!enabled || TextUtils.isEmpty(file.watermark)) {
            watermarks.remove(file.fileId);
            return;
        }
        int width = ScreenLayoutUtils.getContentWidth();
        int height = ScreenLayoutUtils.getContentHeight(width);
        // Bitmap.createBitmap rejects a non-positive size, so none is made then; a layer already
        // at this size is reused.
        if (width <= 0 || height <= 0 || isValid(file, width, height)) {
            return;
        }
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        PageRenderer.drawWatermark(bitmap, new Canvas(bitmap), width, file.watermark);
        watermarks.put(file.fileId, bitmap);
    }

    public void addWatermark(ScanFile file) {
        FolderEditDialog.Builder builder = new FolderEditDialog.Builder(activity);
        builder.setTitle(activity.getString(R.string.watermark_dialog_title))
                .setMessage(activity.getString(R.string.watermark_dialog_message))
                .setLeftButton(activity.getString(R.string.cancel), v -> builder.cancelDialog())
                .setRightButton(activity.getString(R.string.conform), v -> {
                    String text = builder.getEditView().getText().toString().trim();
                    // Blank input changes nothing and leaves the dialog open.
                    if (!TextUtils.isEmpty(text)) {
                        file.watermark = text;
                        // Without this removal update would keep the old layer, still at the
                        // current size and showing the old text.
                        watermarks.remove(file.fileId);
                        update(file);
                        callback.onWatermarkChanged(file);
                        builder.cancelDialog();
                    }
                }).create().show();
        builder.setEditInfo(TextUtils.isEmpty(file.watermark) ? activity.getString(R.string.default_watermark_text) : file.watermark);
    }

    public void release() {
        watermarks.clear();
    }

    // colourB: the card adjust page asks whether any of its pages carries a watermark
    public boolean checkFiles(java.util.List<ScanFile> files) {
        for (ScanFile file : files) {
            if (!TextUtils.isEmpty(file.watermark)) {
                return true;
            }
        }
        return false;
    }
}
