package app.core.base.main.file.ui.view;

import app.mvp.view.MvpView;

import com.dorrador.bigbang.ocr.core.db.entity.Folder;
import com.dorrador.bigbang.ocr.core.db.entity.ScanFile;
import com.dorrador.bigbang.ocr.file.bean.ScanFolderFile;

import java.util.List;

/**
 * The archive tab of the older file home as its presenter sees it.
 */
public interface RecentScannerView extends MvpView {
    void showLoading();

    void dismissLoading();

    /** The tab's folders and documents, with the rows they came from. */
    void onFolderListLoaded(List<ScanFolderFile> files, List<Folder> folders, List<ScanFile> scanFiles);

    void onFolderCreated(ScanFolderFile folderFile);

    void onFilesDeleted(List<ScanFolderFile> deletedFiles);

    /** A document was tapped: its row and its pages. */
    void onFolderClick(Folder folder, List<ScanFile> scanFiles);

    void onFileClicked(ScanFolderFile folderFile);

    void onIndexChanged(int index);
}
