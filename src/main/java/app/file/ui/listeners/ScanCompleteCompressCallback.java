/*
 * Starts sharing the file list it was built with once the share handler reports the user's
 * compress choice, which is passed straight on.
 */
package app.file.ui.listeners;

import app.share2.ShareHandler;

import com.dorrador.bigbang.ocr.file.ui.activity.ScanCompleteActivity;
import com.dorrador.bigbang.ocr.file.ui.presenter.ScanCompletePresenter;

import java.util.List;

public final class ScanCompleteCompressCallback implements ShareHandler.CompressCallback {
    public final ScanCompleteActivity activity;
    public final List files;

    public ScanCompleteCompressCallback(ScanCompleteActivity activity, List list) {
        this.activity = activity;
        this.files = list;
    }

    @Override
        public final void onCompressResult(boolean compressed) {
            ScanCompleteActivity activity = this.activity;
            List list = this.files;
            // The file name is read from the share helper when the choice arrives, not when this
            // callback is built.
            activity.presenter.share(list, activity.shareHelper.getFileName(), ScanCompletePresenter.ShareType.EMPTY, compressed, false);
        }
}
