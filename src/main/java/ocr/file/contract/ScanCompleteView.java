/*
 * A view contract for the screen shown after scanning. Through it the view receives loading,
 * progress, title, empty, error, selection, save and share updates, and it reports whether
 * everything is selected.
 */
package ocr.file.contract;

import app.mvp.view.LoadingView;

import com.dorrador.bigbang.ocr.common.model.ScanFileList;
import com.dorrador.bigbang.ocr.file.ui.presenter.ScanCompletePresenter;

public interface ScanCompleteView extends LoadingView {
    void showToast(String path);

    void showEmptyView();

    void showError();

    void showShareInfo(ScanCompletePresenter.OnCompleteListener onCompleteListener);

    void showTitle(String message);

    /**
     * updateProgress takes the total count first and the current position second.
     */
    void updateProgress(int count, int current);

    void showSaveSuccess();

    void showScanFiles(ScanFileList scanFileList);

    void setSelectMode(boolean show, int current, int total);

    void refreshView();

    void showFileInfo(int code, String message, String operate);

    boolean isSelectAll();

    void shareFile(ScanCompletePresenter.ShareType shareType, String filePath);

    void shareToPlatform(ScanCompletePresenter.ShareType shareType, String filePath);
}
