package ext.ocr.app.core.file.ui.view;

import app.mvp.view.LoadingView;

import com.dorrador.bigbang.ocr.core.db.entity.Folder;
import com.dorrador.bigbang.ocr.core.db.entity.ScanFile;

import java.util.List;

/**
 * The older recognition result page as its presenter sees it.
 */
public interface RecognizeView extends LoadingView {
    void onSaveRequested(String savePath);

    void showScanFiles(List<ScanFile> scanFiles);

    void onFolderSelected(Folder folder);

    String getResultType();

    void showLoading();

    void cancelLoading();
}
