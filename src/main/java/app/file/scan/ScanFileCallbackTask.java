/*
 * Forwards one ScanFile to the result view's onScanFileSelected while the presenter still has a
 * view; once the view is detached, the task does nothing.
 */
package app.file.scan;

import app.mvp.presenter.BaseModelPresenter;
import app.mvp.view.LoadingView;
import com.dorrador.bigbang.ocr.core.db.entity.ScanFile;
import ocr.file.contract.ScanResultView;

public final class ScanFileCallbackTask implements Runnable {
    public final ScanFileBusiness presenter;
    public final ScanFile scanFile;

    public ScanFileCallbackTask(ScanFileBusiness presenter, ScanFile scanFile) {
        this.presenter = presenter;
        this.scanFile = scanFile;
    }

    @Override
    public final void run() {
        BaseModelPresenter presenter = this.presenter;
        ScanFile scanFile = this.scanFile;
        LoadingView view = presenter.view;
        if (view != null) {
            ((ScanResultView) view).onScanFileSelected(scanFile);
        }
    }
}
