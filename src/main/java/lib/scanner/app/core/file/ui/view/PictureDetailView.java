/*
 * Declares the calls a picture detail presenter makes on its page: document name and title
 * changes, refreshed, updated or removed scan files, the stages of a recognition run from reset
 * through result, failure or cancel, loading and progress display, and the folders once loaded.
 */
package lib.scanner.app.core.file.ui.view;

import com.dorrador.bigbang.ocr.core.db.entity.Folder;
import com.dorrador.bigbang.ocr.core.db.entity.ScanFile;

import java.util.ArrayList;
import java.util.List;

import app.mvp.view.LoadingView;

/**
 * What the picture detail presenter tells its page.
 */
public interface PictureDetailView extends LoadingView {
    void onDocNameChanged(String docName);

    void onShowDialog();

    void onHideLoading();

    void onPageRefreshed();

    void onFilesUpdated(List<ScanFile> files);

    void onFileUpdated(ScanFile scanFile);

    void onFileRemoved(ScanFile removedFile);

    void onTitleChanged(String title);

    void onRecognizeReset();

    void onRecognizeStart();

    void onRecognizeResult(boolean result, String errorCode, String message, ArrayList<ScanFile> searchResults);

    void onRecognizeFailed();

    void onRecognizeCancelled();

    void onFileChanged(ScanFile scanFile);

    void showLoading(String localizedMessage);

    void showProgress();

    void hideLoading();

    void onFoldersLoaded(List<Folder> folders);
}
