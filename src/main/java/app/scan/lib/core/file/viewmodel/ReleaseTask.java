/*
 * Background task that drops the decoded bitmaps of every file in the repository, so any later
 * display must decode them again.
 */
package app.scan.lib.core.file.viewmodel;

import com.dorrador.bigbang.ocr.core.db.entity.ScanFile;
import com.dorrador.bigbang.ocr.file.viewmodel.A4DetailViewModel;

import ext.ocr.app.base.file.data.PageRepository;

/** The page is gone: its pictures let go of their read bitmaps. */
public final class ReleaseTask implements Runnable {
    public final A4DetailViewModel viewModel;
    public final PageRepository pageRepository;

    public ReleaseTask(A4DetailViewModel viewModel, PageRepository pageRepository) {
        this.viewModel = viewModel;
        this.pageRepository = pageRepository;
    }

    @Override
    public void run() {
        // A null repository is allowed and simply leaves nothing to drop.
        if (pageRepository == null) {
            return;
        }
        for (ScanFile file : pageRepository.getAllFiles()) {
            // Only the reference is cleared; the bitmaps are not recycled here.
            file.tempBitmap = null;
        }
    }
}
