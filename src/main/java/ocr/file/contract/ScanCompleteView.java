package ocr.file.contract;

import app.mvp.view.LoadingView;

import com.dorrador.bigbang.ocr.common.model.ScanFileList;
import com.dorrador.bigbang.ocr.file.ui.presenter.ScanCompletePresenter;

/**
 * View contract for the scan-complete screen. It covers toasts, empty and error states, progress,
 * select mode and sharing through presenter types.
 */
public interface ScanCompleteView extends LoadingView {
    void showToast(String str);

    void showEmptyView();

    void showError();

    void showShareInfo(ScanCompletePresenter.OnCompleteListener onCompleteListener);

    void showTitle(String str);

    void updateProgress(int i, int i2);

    void showSaveSuccess();

    void showScanFiles(ScanFileList scanFileList);

    void setSelectMode(boolean z, int i, int i2);

    void refreshView();

    void showFileInfo(int i, String str, String str2);

    boolean isSelectAll();

    void shareFile(ScanCompletePresenter.ShareType shareType, String str);

    void shareToPlatform(ScanCompletePresenter.ShareType shareType, String str);
}
