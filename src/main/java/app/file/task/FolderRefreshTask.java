/*
 * Reloads a folder by its id through the scan service and posts the stored record to folderData;
 * the passed folder only supplies the id.
 */
package app.file.task;

import com.dorrador.bigbang.ocr.core.db.entity.Folder;
import com.dorrador.bigbang.ocr.file.viewmodel.ScanFileListViewModel;

import app.util.AppUtils;

public final class FolderRefreshTask implements Runnable {
    public final ScanFileListViewModel viewModel;
    public final Folder folder;

    public FolderRefreshTask(ScanFileListViewModel viewModel, Folder folder) {
        this.viewModel = viewModel;
        this.folder = folder;
    }

    @Override
    public final void run() {
        Folder dbFolder = AppUtils.getScanService().findFolderById(folder.getId());
        viewModel.folderData.postValue(dbFolder);
    }
}
