/*
 * Prepares bitmaps for the page at a position and its two neighbours. Each is rotated by its
 * pending angle and stored in the view model's bitmap cache under its file id. An EmptyScanHolder
 * event is then posted through liveEventObserver.
 */
package app.file.task;

import android.graphics.Bitmap;

import app.bitmap.util.BitmapUtil;

import com.dorrador.bigbang.ocr.core.db.entity.ScanFile;
import com.dorrador.bigbang.ocr.file.viewmodel.PictureEditModel;

public final class PreloadBitmapTask implements Runnable {
    public final PictureEditModel viewModel;
    public final int position;

    @Override
    public final void run() {
        PictureEditModel viewModel = this.viewModel;
        int position = this.position;

        int[] offsets = new int[]{-1, 0, 1};
        for (int i = 0; i < offsets.length; i++) {
            int offset = offsets[i];
            int pageIndex = position + offset;
            // Out-of-range neighbours are skipped: at position 0 of a three-page list, offset -1
            // gives index -1, so only pages 0 and 1 are loaded.
            if (pageIndex >= 0 && pageIndex < viewModel.scanFileList.size()) {
                ScanFile scanFile = viewModel.scanFileList.getItem(offsets[i] + position);
                Bitmap bitmap = viewModel.getFileState(scanFile).getSubChainBitmap();
                if (bitmap != null && scanFile.tempAngle != 0) {
                    Bitmap rotated = BitmapUtil.rotate(bitmap, scanFile.tempAngle);
                    // The source is recycled only when rotate returned a different object, so the
                    // bitmap being cached is not the one recycled.
                    if (bitmap != rotated) {
                        BitmapUtil.recycleBitmap(bitmap);
                    }
                    bitmap = rotated;
                }
                viewModel.bitmapCache.put(scanFile.fileId, bitmap);
            }
        }

        EmptyScanHolder holder = new EmptyScanHolder();
        viewModel.liveEventObserver.postEvent(holder);
    }

    public PreloadBitmapTask(PictureEditModel viewModel, int position) {
        this.viewModel = viewModel;
        this.position = position;
    }
}
