/*
 * Decodes the shown picture of each page into memory on a worker, the current page's files before
 * the rest. It then posts true to loadImagesResult and hands the callback to the view model's
 * runOnMainThread.
 */
package core.app.base.module.file.task;

import com.dorrador.bigbang.ocr.core.db.entity.ScanFile;
import com.dorrador.bigbang.ocr.file.viewmodel.A4AdjustViewModel;

import app.bitmap.util.BitmapUtil;
import ext.ocr.app.base.file.data.PageRepository;

/** The shown pictures of the pages are read, the current page first; then the page hears back. */
public final class LoadImagesTask implements Runnable {
    public final A4AdjustViewModel viewModel;
    public final PageRepository repository;
    public final int currentIndex;
    public final Runnable callback;

    public LoadImagesTask(A4AdjustViewModel viewModel, PageRepository repository, int currentIndex, Runnable callback) {
        this.viewModel = viewModel;
        this.repository = repository;
        this.currentIndex = currentIndex;
        this.callback = callback;
    }

    @Override
    public void run() {
        for (ScanFile file : repository.getPageFiles(currentIndex)) {
            load(file);
        }
        // The second pass covers every file, but load skips those already decoded, so the current
        // page's files are not read twice.
        for (ScanFile file : repository.getAllFiles()) {
            load(file);
        }
        viewModel.loadImagesResult.postValue(true);
        viewModel.runOnMainThread(callback);
    }

    private static void load(ScanFile file) {
        // A failed decode leaves tempBitmap null, so the next load retries it.
        if (file.tempBitmap == null) {
            file.tempBitmap = BitmapUtil.decodeFile(file.ocrFilePath);
        }
    }
}
