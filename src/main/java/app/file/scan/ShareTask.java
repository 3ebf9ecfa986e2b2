/*
 * Posted by GeneratePptTask once the file is written. It asks the completion view to share the
 * file at path with the given share type, then to show the save-success state. Both calls are
 * skipped when the view has been detached.
 */
package app.file.scan;

import app.mvp.presenter.BaseModelPresenter;
import app.mvp.view.LoadingView;
import com.dorrador.bigbang.ocr.file.ui.presenter.ScanCompletePresenter;
import ocr.file.contract.ScanCompleteView;

public final class ShareTask implements Runnable {
    public final ScanCompletePresenter presenter;
    public final ScanCompletePresenter.ShareType shareType;
    public final String path;

    public ShareTask(ScanCompletePresenter presenter, ScanCompletePresenter.ShareType shareType, String path) {
        this.presenter = presenter;
        this.shareType = shareType;
        this.path = path;
    }

    @Override
    public final void run() {
        BaseModelPresenter presenter = this.presenter;
        ScanCompletePresenter.ShareType shareType = this.shareType;
        String path = this.path;
        LoadingView view = presenter.view;
        if (view != null) {
            ((ScanCompleteView) view).shareFile(shareType, path);
            ((ScanCompleteView) presenter.view).showSaveSuccess();
        }
    }
}
