/*
 * The save dialog runs this on the thread pool: it creates the folder from the pages, then posts
 * back to the main looper so the presenter's view opens the new folder.
 */
package ext.ocr.app.core.file.ui.presenter;

import android.os.Handler;
import android.os.Looper;

import app.folder.FolderBusiness;
import app.util.AppUtils;

import com.dorrador.bigbang.ocr.core.db.entity.Folder;
import com.dorrador.bigbang.ocr.core.db.entity.ScanFile;

import java.util.List;

/**
 * Stores the recognition result pages in a new folder of that name; the page then opens it.
 */
public final class CreateFolderTask implements Runnable {
    public final RecognizePresenter presenter;
    public final List<ScanFile> scanFiles;
    public final String folderName;

    public CreateFolderTask(RecognizePresenter presenter, List<ScanFile> scanFiles, String folderName) {
        this.presenter = presenter;
        this.scanFiles = scanFiles;
        this.folderName = folderName;
    }

    @Override
    public void run() {
        Folder folder = FolderBusiness.createFolder(scanFiles, AppUtils.context, folderName);
        new Handler(Looper.getMainLooper()).post(() -> {
            // Release nulls the presenter's view, so a page closed during the save, or a null
            // folder, opens nothing.
            if (presenter.view != null && folder != null) {
                presenter.view.onFolderSelected(folder);
            }
        });
    }
}
