/*
 * Loads the current bitmap for one scan file from the view model, rotates it by the file's pending
 * angle, and hands the result, together with the callback, to a BitmapSaveTask on the main thread.
 */
package app.file.task;

import android.graphics.Bitmap;

import app.bitmap.util.BitmapUtil;
import app.edit.recognize.SignatureCallback;

import com.dorrador.bigbang.ocr.core.db.entity.ScanFile;
import com.dorrador.bigbang.ocr.file.viewmodel.PictureEditModel;

public final class RotatedBitmapTask implements Runnable {
    public final ScanFile scanFile;
    public final SignatureCallback callback;
    public final PictureEditModel viewModel;

    @Override
    public final void run() {
        PictureEditModel viewModel = this.viewModel;
        ScanFile scanFile = this.scanFile;
        SignatureCallback callback = this.callback;

        Bitmap subChainBitmap = viewModel.getFileState(scanFile).getSubChainBitmap();
        // An angle of 0 keeps the bitmap as it is; the source is recycled only when rotate
        // returned a different object.
        if (subChainBitmap != null && scanFile.tempAngle != 0) {
            Bitmap rotated = BitmapUtil.rotate(subChainBitmap, scanFile.tempAngle);
            if (subChainBitmap != rotated) {
                BitmapUtil.recycleBitmap(subChainBitmap);
            }
            subChainBitmap = rotated;
        }
        // When no bitmap is available, nothing is posted and the callback is never invoked.
        if (subChainBitmap != null) {
            viewModel.runOnMainThread(new BitmapSaveTask(callback, subChainBitmap, scanFile));
        }
    }

    public RotatedBitmapTask(PictureEditModel viewModel, ScanFile scanFile, SignatureCallback callback) {
        this.viewModel = viewModel;
        this.scanFile = scanFile;
        this.callback = callback;
    }
}
