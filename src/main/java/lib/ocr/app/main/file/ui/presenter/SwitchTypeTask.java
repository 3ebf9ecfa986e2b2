package lib.ocr.app.main.file.ui.presenter;

import android.os.Handler;
import android.os.Looper;

import app.folder.FolderBusiness;
import app.util.AppUtils;

import com.dorrador.bigbang.ocr.core.db.entity.Folder;
import com.dorrador.bigbang.ocr.core.db.entity.ScanFile;

import java.util.ArrayList;

/**
 * The Excel/Word documents' finish on the document edit page: the cropped pages are stored in a new
 * folder under the chosen name, and the page is told the folder.
 */
public final class SwitchTypeTask implements Runnable {
    public final DocumentEditPresenter presenter;
    public final ArrayList<ScanFile> scanFiles;
    public final String folderName;

    public SwitchTypeTask(DocumentEditPresenter presenter, ArrayList<ScanFile> scanFiles, String folderName) {
        this.presenter = presenter;
        this.scanFiles = scanFiles;
        this.folderName = folderName;
    }

    @Override
    public void run() {
        Folder folder = FolderBusiness.createFolder(scanFiles, AppUtils.context, folderName);
        new Handler(Looper.getMainLooper()).post(() -> {
            if (presenter.view != null) {
                presenter.view.onFolderSaved(folder, scanFiles);
            }
        });
    }
}
