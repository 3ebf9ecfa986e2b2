/*
 * Loads the scan files of one folder from the image service and posts them to scanFileListData as
 * a ScanFileList, or posts null when the folder has no files.
 */
package app.file.task;

import com.dorrador.bigbang.ocr.common.model.ScanFileList;
import com.dorrador.bigbang.ocr.core.db.entity.Folder;
import com.dorrador.bigbang.ocr.core.db.entity.ScanFile;
import com.dorrador.bigbang.ocr.file.viewmodel.ScanFileListViewModel;

import app.util.AppUtils;

import java.util.ArrayList;
import java.util.List;

public final class FolderFileLoadTask implements Runnable {
    public final ScanFileListViewModel viewModel;
    public final Folder folder;

    public FolderFileLoadTask(ScanFileListViewModel viewModel, Folder folder) {
        this.viewModel = viewModel;
        this.folder = folder;
    }

    @Override
    public final void run() {
        List<ScanFile> list = AppUtils.getImageService().getScanFilesByFolderId(folder.getId());
        if (list == null || list.isEmpty()) {
            viewModel.scanFileListData.postValue(null);
        } else {
            // ScanFileList.generate gets a fresh ArrayList holding the same elements, not the
            // service's own list.
            viewModel.scanFileListData.postValue(ScanFileList.generate(new ArrayList<>(list)));
        }
    }
}
