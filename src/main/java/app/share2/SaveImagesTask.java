/*
 * Copies each scan file's image into the device gallery. Each file is first written to a cache
 * path as a plain JPEG; then a MediaStore row is inserted, the cache file is streamed into it and
 * a scan broadcast follows. Progress goes to the owner's imageListener for each file. The owner's
 * loading flag acts as a stop signal, and GallerySaveDoneTask is posted to the main looper when
 * the loop ends.
 */
package app.share2;

import android.content.ContentValues;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;

import app.bitmap.util.BitmapUtil;
import app.util.AppUtils;

import com.dorrador.bigbang.ocr.core.db.entity.ScanFile;
import com.dorrador.bigbang.ocr.core.record.log.LogUtils;

import java.util.List;

/**
 * Writes each scan file as a JPEG and registers it with the media store, then
 * posts the completion task to the main thread.
 */
public final class SaveImagesTask implements Runnable {
    public final ShareHandler owner;
    public final List files;

    public SaveImagesTask(ShareHandler owner, List files) {
        this.owner = owner;
        this.files = files;
    }

    @Override
    public void run() {
        ShareHandler owner = this.owner;
        List files = this.files;

        // Cleared at the start so a stop left from an earlier run does not end this one; setting
        // it true elsewhere stops the loop.
        owner.loading = false;
        for (int i = 0; i < files.size(); i++) {
            ShareHandler.ProgressCallback callback = owner.imageListener;
            if (callback != null) {
                // Progress is one-based and is sent before the file is written, so the first of
                // three files reports 1 of 3.
                callback.onProgress(true, i + 1, files.size());
            }
            // Checked after the progress call, so a stop can still show one more count before the
            // break.
            if (owner.loading) {
                break;
            }
            String name = ((ScanFile) files.get(i)).fileName;
            if (BitmapUtil.isEncryptedPath(name)) {
                // Encrypted names end in .vsc; the saved copy is named .jpg because it is written
                // from the decoded bitmap.
                name = name.replace(".vsc", ".jpg");
            }
            String target = ShareHandler.buildCachePath(name);
            String source = ShareHandler.getFilePath((ScanFile) files.get(i));
            if (BitmapUtil.isEncryptedPath(source)) {
                BitmapUtil.saveBitmap(BitmapUtil.decodeEncryptedFile(source), target, true);
            } else {
                AppUtils.copyPath(source, target);
            }
            ContentValues values = new ContentValues();
            // The media store takes no path from the app (_data) since Android 10: the row gets a
            // name and the picture is written through its uri.
            values.put(MediaStore.MediaColumns.DISPLAY_NAME, new java.io.File(target).getName());
            values.put(MediaStore.MediaColumns.MIME_TYPE, "image/jpeg");
            // The insert may return null; then the file is logged as failed and skipped.
            Uri uri = owner.activity.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
            if (uri == null) {
                LogUtils.logTagged(android.util.Log.ERROR, "ShareHandler", "share images, save to gallery failed");
                continue;
            }
            try (java.io.InputStream in = new java.io.FileInputStream(target);
                 java.io.OutputStream out = owner.activity.getContentResolver().openOutputStream(uri)) {
                app.common.ui.DensityUtils.copy(in, out);
            } catch (Exception e) {
                e.printStackTrace();
                // The empty row is deleted so that a failed copy leaves no blank gallery entry.
                owner.activity.getContentResolver().delete(uri, null, null);
                LogUtils.logTagged(android.util.Log.ERROR, "ShareHandler", "share images, save to gallery failed");
                continue;
            }
            Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
            intent.setData(uri);
            owner.activity.sendBroadcast(intent);
            LogUtils.logTagged(android.util.Log.INFO, "ShareHandler", "share images, save to gallery");
        }
        // Posted after the loop whether it ran through or broke, and the done task decides on the
        // toast itself.
        new Handler(Looper.getMainLooper()).post(new GallerySaveDoneTask(owner, files));
    }
}
