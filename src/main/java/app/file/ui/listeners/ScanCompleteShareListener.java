/*
 * After share compression reports back, asks the scan-complete view to show share info. That info
 * is built from the presenter, the selected files, the share helper's file name and an EMPTY share
 * type. The action is built the same way whether or not compression succeeded.
 */
package app.file.ui.listeners;

import app.file.scan.PptGenerateAction;
import app.mvp.view.LoadingView;
import app.share2.ShareHandler;

import com.dorrador.bigbang.ocr.file.ui.activity.ScanCompleteActivity;
import com.dorrador.bigbang.ocr.file.ui.presenter.ScanCompletePresenter;
import ocr.file.contract.ScanCompleteView;

import java.util.List;

public final class ScanCompleteShareListener implements ShareHandler.CompressCallback {

    public final List selectedList;
    public final ScanCompleteActivity activity;

    @Override
    public final void onCompressResult(boolean success) {
        ScanCompletePresenter presenter = this.activity.presenter;
        final List selectedFileList = this.selectedList;
        String fileName = activity.shareHelper.getFileName();
        ScanCompletePresenter.ShareType shareType = ScanCompletePresenter.ShareType.EMPTY;
        LoadingView view = presenter.view;
        // When the presenter has no view, nothing is shown; otherwise the view is cast to
        // ScanCompleteView, so it must implement that type.
        if (view != null) {
            ((ScanCompleteView) view).showShareInfo(new PptGenerateAction(presenter, selectedFileList, fileName, shareType));
        }
    }

    public ScanCompleteShareListener(ScanCompleteActivity activity, List selectedList) {
        this.activity = activity;
        this.selectedList = selectedList;
    }
}
