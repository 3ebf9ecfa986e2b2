/*
 * Holds a bitmap, its scan file and a SignatureCallback. When run, it hands the bitmap and the
 * file to the callback's onSignBitmap on whichever thread executes it.
 */
package app.file.task;

import android.graphics.Bitmap;

import app.edit.recognize.SignatureCallback;

import com.dorrador.bigbang.ocr.core.db.entity.ScanFile;

public final class BitmapSaveTask implements Runnable {
    public final SignatureCallback processor;
    public final Bitmap bitmap;
    public final ScanFile scanFile;

    public BitmapSaveTask(SignatureCallback processor, Bitmap bitmap, ScanFile scanFile) {
        this.processor = processor;
        this.bitmap = bitmap;
        this.scanFile = scanFile;
    }

    @Override
    public final void run() {
        processor.onSignBitmap(bitmap, scanFile);
    }
}
