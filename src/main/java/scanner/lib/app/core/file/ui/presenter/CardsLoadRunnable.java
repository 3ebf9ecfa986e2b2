/*
 * Finds or creates the folder that holds a set of scanned cards off the main thread, posts it to
 * the presenter's view, and leaves the presenter a copy of the cards. An existing folder is looked
 * up only when the screen came from the document list.
 */
package scanner.lib.app.core.file.ui.presenter;

import android.text.TextUtils;

import app.folder.FolderBusiness;
import app.util.AppUtils;

import com.dorrador.bigbang.ocr.core.ModuleApplication;
import com.dorrador.bigbang.ocr.core.db.entity.Folder;
import com.dorrador.bigbang.ocr.core.db.entity.ScanFile;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the cards as a document: opened from the document list, the folder they are in; otherwise
 * a new folder named cardName holding them. The screen then shows the folder's cards.
 */
public class CardsLoadRunnable implements Runnable {
    public final CardsCollectionPresenter presenter;
    public final List<ScanFile> scanFiles;
    public final String cardName;

    public CardsLoadRunnable(CardsCollectionPresenter presenter, List<ScanFile> scanFiles, String cardName) {
        this.presenter = presenter;
        this.scanFiles = scanFiles;
        this.cardName = cardName;
    }

    @Override
    public void run() {
        // Without cards or an attached view, nothing is looked up or created.
        if (scanFiles == null || scanFiles.isEmpty() || presenter.view == null) {
            return;
        }
        Folder folder = null;
        if ("from_doc_list_activity".equals(presenter.view.getSourceActivity())) {
            // The first card's parent id stands for all the cards, and an empty id skips the
            // lookup.
            String folderId = scanFiles.get(0).parentFileId;
            folder = TextUtils.isEmpty(folderId) ? null : AppUtils.getScanService().findFolderById(folderId);
        }
        if (folder == null) {
            folder = FolderBusiness.createFolder(scanFiles, ModuleApplication.getApplication(), cardName);
        }
        if (folder == null) {
            return;
        }
        // A final copy for the lambda, since folder is reassigned above.
        Folder saved = folder;
        presenter.post(() -> {
            presenter.view.setFolder(saved);
            presenter.view.showCardName(saved.getName());
        });
        // The presenter gets its own copy of the list, which PdfShareRunnable later reads.
        presenter.scanFiles = new ArrayList<>(scanFiles);
    }
}
