/*
 * Loads the files of one folder and shows them in the search view: run reads the list through the
 * image service on its own thread, then posts a callback to the presenter's handler, which is
 * bound to the main looper. That callback builds a Folder from the same ScanFolderFile and passes
 * both the folder and the list to the view.
 */
package app.file.scan;

import app.folder.FolderListUtils;
import app.util.AppUtils;
import com.dorrador.bigbang.ocr.common.model.ScanFolderFile;
import com.dorrador.bigbang.ocr.core.db.entity.Folder;
import com.dorrador.bigbang.ocr.core.db.entity.ScanFile;
import ocr.file.contract.FolderSearchView;

import java.util.List;

public class FolderQueryTask implements Runnable {
    public final SearchPresenter presenter;
    public final ScanFolderFile folderFile;



    public FolderQueryTask(SearchPresenter presenter, ScanFolderFile folderFile) {
        this.presenter = presenter;
        this.folderFile = folderFile;
    }

    @Override
    public void run() {
        String folderId = folderFile.getId();
        List<ScanFile> files = AppUtils.getImageService().getScanFilesByFolderId(folderId);

        this.presenter.handler.post(new Runnable() {
            @Override
            public void run() {
                Folder folder = FolderListUtils.toFolder(folderFile);
                FolderSearchView view = presenter.view;
                // The view is set to null when the presenter detaches, so a result that lands
                // afterwards is dropped.
                if (view != null) {
                    view.showFolderFiles(folder, files);
                }
            }
        });
    }
}
