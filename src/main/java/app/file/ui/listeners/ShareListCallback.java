/*
 * After the share sheet's compress choice, shares the captured files from the scan-complete page
 * through its presenter, with the share helper's current file name and the EMPTY share type.
 */
package app.file.ui.listeners;

import com.dorrador.bigbang.ocr.file.ui.activity.ScanCompleteActivity;
import com.dorrador.bigbang.ocr.file.ui.presenter.ScanCompletePresenter;

import app.share2.ShareHandler;

import java.util.List;

public final class ShareListCallback implements ShareHandler.CompressCallback {
    public final ScanCompleteActivity activity;
    public final List files;

    public ShareListCallback(ScanCompleteActivity activity, List files) {
        this.activity = activity;
        this.files = files;
    }

    @Override
    public final void onCompressResult(boolean isShowLoading) {
        // The file name is read when the result arrives, not at construction, so it reflects the
        // share helper's latest name.
        activity.presenter.share(files, activity.shareHelper.getFileName(),
                ScanCompletePresenter.ShareType.EMPTY, isShowLoading, false);
    }
}
