/*
 * Background task that runs shadow removal over the files one at a time, marking each file's
 * ImageTask as running while it works so that a cancel set during the work can discard that file's
 * result.
 */
package app.scan.lib.core.file.viewmodel;

import android.graphics.Bitmap;

import com.dorrador.bigbang.ocr.core.db.entity.ScanFile;
import com.dorrador.bigbang.ocr.file.viewmodel.A4DetailViewModel;

import java.util.List;

import app.bitmap.util.BitmapUtil;
import app.scan.lib.core.file.task.ImageTask;
import app.util.AppUtils;

/**
 * Repair (shadow removal) of a page's straightened pictures into their shown ones, as the picture
 * detail page repairs; a picture whose task was cancelled keeps its picture.
 */
public final class RepairTask implements Runnable {
    public final A4DetailViewModel viewModel;
    public final List<ScanFile> files;

    public RepairTask(A4DetailViewModel viewModel, List<ScanFile> files) {
        this.viewModel = viewModel;
        this.files = files;
    }

    @Override
    public void run() {
        for (ScanFile file : files) {
            ImageTask task = viewModel.getImageTask(file);
            // Clearing cancelled first means a cancel set before this file started is forgotten;
            // only one set during decoding or removal counts.
            task.cancelled = false;
            task.running = true;
            Bitmap source = BitmapUtil.decodeFile(file.tempPath);
            Bitmap repaired = source == null ? null : AppUtils.getGeneralService().removeShadow(source);
            // A result is kept only when removal gave a bitmap and no cancel came. It then becomes
            // the shown bitmap, is written over ocrFilePath, flagged as repaired, stored and
            // posted on currentReformTask.
            if (repaired != null && !task.cancelled) {
                file.tempBitmap = repaired;
                BitmapUtil.saveBitmap(repaired, file.ocrFilePath, false);
                file.repairFlag = 1;
                AppUtils.getImageService().updateScanFile(file);
                viewModel.currentReformTask.postValue(file);
            } else if (source == null) {
                viewModel.fileError.postValue(file.tempPath);
            }
            // Reset on every path, so running is false once this file is done.
            task.running = false;
        }
    }
}
