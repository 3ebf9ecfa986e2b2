/*
 * Background task that picks the turned files out of the repository, stores them in one call,
 * clears the marks and then signals the finish on saveResult.
 */
package app.scan.lib.core.file.viewmodel;

import com.dorrador.bigbang.ocr.core.db.entity.ScanFile;
import com.dorrador.bigbang.ocr.file.viewmodel.A4DetailViewModel;

import java.util.ArrayList;
import java.util.List;

import app.util.AppUtils;
import com.dorrador.bigbang.ocr.common.base.ui.mvvm.viewmodel.BaseViewModel;
import ext.ocr.app.base.file.data.PageRepository;
import ext.ocr.app.base.file.ui.page.PageItem;

/** Stores the turn of every picture turned on the page (its fileId in rotatedIds); then the page closes. */
public final class SaveRotationTask implements Runnable {
    public final A4DetailViewModel viewModel;
    public final PageRepository pageRepository;
    public final List<PageItem> pages;

    public SaveRotationTask(A4DetailViewModel viewModel, PageRepository pageRepository, List<PageItem> pages) {
        this.viewModel = viewModel;
        this.pageRepository = pageRepository;
        this.pages = pages;
    }

    @Override
    public void run() {
        ArrayList<ScanFile> turned = new ArrayList<>();
        for (ScanFile file : pageRepository.getAllFiles()) {
            // A file whose fileId is not in rotatedIds is left as stored.
            if (viewModel.rotatedIds.contains(file.fileId)) {
                turned.add(file);
            }
        }
        // If nothing was turned, the call gets an empty array.
        AppUtils.getImageService().updateScanFiles(turned.toArray(new ScanFile[0]));
        // Cleared after the write, so a later run does not store the same turns again, and before
        // the finish is posted.
        viewModel.rotatedIds.clear();
        viewModel.saveResult.postValue(BaseViewModel.ACTION_FINISH);
    }
}
