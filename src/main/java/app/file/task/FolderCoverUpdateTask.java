/*
 * Persists the files, then refreshes the folder's cover fields from the stored files and saves the
 * folder through the scan service.
 */
package app.file.task;

import app.folder.FolderListUtils;
import app.util.AppUtils;

import com.dorrador.bigbang.ocr.core.db.entity.Folder;
import com.dorrador.bigbang.ocr.core.db.entity.ScanFile;

import java.util.List;

/**
 * Saves the given files, then sets the folder cover from the first file of
 * the folder and saves the folder.
 */
public final class FolderCoverUpdateTask implements Runnable {
    public final List<ScanFile> files;
    public final Folder folder;

    public FolderCoverUpdateTask(List<ScanFile> files, Folder folder) {
        this.files = files;
        this.folder = folder;
    }

    @Override
    public final void run() {
        // One array sized to the list serves both calls; toArray fills it in place each time.
        ScanFile[] items = new ScanFile[files.size()];
        AppUtils.getImageService().updateScanFiles(files.toArray(items));
        AppUtils.getImageService().insertScanFiles(files.toArray(items));
        List<ScanFile> dbFiles = AppUtils.getImageService().getScanFilesByFolderId(folder.getId());
        // The cover comes from the first row the service returns, which need not be files.get(0);
        // an empty result makes get(0) throw.
        folder.setCoverPath(FolderListUtils.getDisplayPath(dbFiles.get(0)));
        folder.setCoverURL(dbFiles.get(0).coverUrl);
        AppUtils.getScanService().updateFolder(folder);
    }
}
