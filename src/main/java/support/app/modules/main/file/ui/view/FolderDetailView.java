package support.app.modules.main.file.ui.view;

import app.mvp.view.LoadingView;

import com.dorrador.bigbang.ocr.file.bean.ScanFolderFile;

import java.util.List;

/**
 * The archive folder page as its presenter sees it.
 */
public interface FolderDetailView extends LoadingView {
    void showLoading();

    void dismissLoading();

    /** The folders and documents of the folder shown. */
    void onFilesLoaded(List<ScanFolderFile> files);

    void onFolderAdded(ScanFolderFile file);

    void onFolderRenamed(String oldName, String newName);

    void onFilesDeleted(List<ScanFolderFile> files);

    /** The folder shown was renamed. */
    void setFolderName(String oldName, String newName);

    /** How many folders stand above the one the page opened with. */
    void onStackLevelChanged(int level);

    /** The folders whose names a new name of the folder shown must not repeat. */
    void showRenameDialog(List<ScanFolderFile> folders);
}
