/*
 * Applies a colour filter to one page picture off the main thread. The straightened copy at
 * tempPath is decoded, filtered and written over ocrFilePath, and the chosen filter is saved on
 * the ScanFile. Results go out through LiveData with postValue because the work runs on the
 * heavy-task thread: fileChanged redraws the page, and fileError reports a path that could not be
 * decoded.
 */
package app.scan.lib.core.file.ui.activity;

import com.dorrador.bigbang.ocr.core.db.entity.ScanFile;
import android.graphics.Bitmap;

import app.bitmap.util.BitmapUtil;
import app.util.AppUtils;
import lib.scanner.app.core.file.ui.controller.ColorEditController;

import com.dorrador.bigbang.ocr.file.ui.activity.A4DetailActivity;

/**
 * A colour chosen in the colour bar filters the picture's straightened copy into its shown one and stores it (0 original,
 * 1 light, 2 heighten, 3 gray, 4 soft, as the card page filters); the tick closes the bar.
 */
public final class ColorEditCallback implements ColorEditController.Callback {
    public final A4DetailActivity activity;

    public ColorEditCallback(A4DetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onColorSelected(ScanFile scanFile, int filter) {
        activity.viewModel.postHeavyTask(() -> {
            Bitmap source = BitmapUtil.decodeFile(scanFile.tempPath);
            if (source == null) {
                activity.viewModel.fileError.postValue(scanFile.tempPath);
                return;
            }
            Bitmap filtered;
            // By the calls made, 1 sharpens, 2 adjusts contrast, 3 turns gray and 4 removes
            // shadow; 0 and any other value keep the decoded picture as it is.
            switch (filter) {
                case 1:
                    filtered = AppUtils.getGeneralService().sharpen(source);
                    break;
                case 2:
                    filtered = AppUtils.getGeneralService().adjustContrast(source);
                    break;
                case 3:
                    filtered = AppUtils.getGeneralService().toGray(source);
                    break;
                case 4:
                    filtered = AppUtils.getGeneralService().removeShadow(source);
                    break;
                default:
                    filtered = source;
                    break;
            }
            // A filter that returns null falls back to the unfiltered picture, so the save below
            // never gets null.
            scanFile.tempBitmap = filtered == null ? source : filtered;
            BitmapUtil.saveBitmap(scanFile.tempBitmap, scanFile.ocrFilePath, false);
            scanFile.color = filter;
            AppUtils.getImageService().updateScanFile(scanFile);
            activity.viewModel.fileChanged.postValue(scanFile);
        });
    }

    @Override
    public void onClose() {
        activity.setStatus(A4DetailActivity.Status.NORMAL);
    }
}
