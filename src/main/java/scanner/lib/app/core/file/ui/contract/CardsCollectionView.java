/*
 * Lists the dialogs, covers, progress and names the card page shows for its presenter.
 */
package scanner.lib.app.core.file.ui.contract;

import app.mvp.view.LoadingView;

import com.dorrador.bigbang.ocr.core.db.entity.Folder;
import com.dorrador.bigbang.ocr.core.db.entity.ScanFile;

import java.util.ArrayList;
import java.util.List;

/**
 * The card page as its presenter sees it.
 */
public interface CardsCollectionView extends LoadingView {

    void showShareDialog(List<ScanFile> scanFiles);

    void showRenameFolderDialog(List<Folder> folders);

    void showCardCovers(List<ScanFile> scanFiles);

    void updateProgress(int global, int total);

    void showWaitDialog();

    void hideWaitDialog();

    /**
     * The presenter calls this only after a PDF was written, with its absolute path and its own
     * copy of the cards.
     */
    void onPdfSaved(String path, ArrayList<ScanFile> scanFiles);

    void setFolder(Folder folder);

    void showCardName(String cardName);

    String getSourceActivity();

    void showProgressDialog();

    void dismissProgressDialog();
}
