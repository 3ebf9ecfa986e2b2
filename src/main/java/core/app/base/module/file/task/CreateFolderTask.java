package core.app.base.module.file.task;

import com.dorrador.bigbang.ocr.core.ModuleApplication;
import com.dorrador.bigbang.ocr.core.db.entity.Folder;
import com.dorrador.bigbang.ocr.core.db.entity.ScanFile;
import com.dorrador.bigbang.ocr.file.viewmodel.A4AdjustViewModel;

import java.util.List;

import app.folder.FolderBusiness;
import ext.ocr.app.base.file.data.PageRepository;
import ext.ocr.app.base.file.ui.page.PageItem;

/**
 * "Finish" on the card adjust page: the pages (with their colour, crop, watermark and turn) are
 * stored into the document their first page names, a new one if none; the folder is reported.
 */
public final class CreateFolderTask implements Runnable {
    public final A4AdjustViewModel viewModel;
    public final PageRepository repository;
    public final List<PageItem> pages;
    public final List<ScanFile> createdFiles;
    public final String source;

    public CreateFolderTask(A4AdjustViewModel viewModel, PageRepository repository, List<PageItem> pages,
                            List<ScanFile> createdFiles, String source) {
        this.viewModel = viewModel;
        this.repository = repository;
        this.pages = pages;
        this.createdFiles = createdFiles;
        this.source = source;
    }

    @Override
    public void run() {
        createdFiles.addAll(repository.getAllFiles());
        Folder folder = FolderBusiness.createFolder(createdFiles, ModuleApplication.getApplication(), null);
        viewModel.createFolderResult.postValue(folder);
    }
}
