/*
 * A view contract for folder search, through which the view receives search history with its query
 * way, a folder with its files, or a list of folders.
 */
package ocr.file.contract;

import app.mvp.view.MvpView;

import com.dorrador.bigbang.ocr.core.db.entity.Folder;
import com.dorrador.bigbang.ocr.core.db.entity.ScanFile;
import com.dorrador.bigbang.ocr.core.db.entity.SearchHistory;

import java.util.List;

public interface FolderSearchView extends MvpView {
    void showSearchHistory(List<SearchHistory> searchHistories, String queryWay);

    void showFolderFiles(Folder folder, List<ScanFile> list);

    void showFolders(List<Folder> list);
}
