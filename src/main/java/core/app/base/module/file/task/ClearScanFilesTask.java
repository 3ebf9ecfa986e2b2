/*
 * Releases the decoded page pictures: for every file the repository holds, the bitmap is recycled
 * and its reference cleared; a null repository makes the task do nothing.
 */
package core.app.base.module.file.task;

import com.dorrador.bigbang.ocr.core.db.entity.ScanFile;
import com.dorrador.bigbang.ocr.file.viewmodel.A4AdjustViewModel;

import app.bitmap.util.BitmapUtil;
import ext.ocr.app.base.file.data.PageRepository;

/** Leaving the card adjust page: the pictures held in memory are let go. */
public final class ClearScanFilesTask implements Runnable {
    public final A4AdjustViewModel viewModel;
    public final PageRepository repository;

    public ClearScanFilesTask(A4AdjustViewModel viewModel, PageRepository repository) {
        this.viewModel = viewModel;
        this.repository = repository;
    }

    @Override
    public void run() {
        if (repository == null) {
            return;
        }
        for (ScanFile file : repository.getAllFiles()) {
            BitmapUtil.recycleBitmap(file.tempBitmap);
            // Clearing the field lets LoadImagesTask.load decode the picture again later, since it
            // only decodes when tempBitmap is null.
            file.tempBitmap = null;
        }
    }
}
