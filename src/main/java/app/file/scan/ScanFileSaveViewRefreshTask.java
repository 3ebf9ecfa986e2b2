package app.file.scan;

import app.mvp.presenter.BaseModelPresenter;
import app.mvp.view.LoadingView;
import ocr.file.contract.ScanResultView;

public final class ScanFileSaveViewRefreshTask implements Runnable {
    public final ScanFileBusiness presenter;

    public ScanFileSaveViewRefreshTask(ScanFileBusiness presenter) {
        this.presenter = presenter;
    }

    @Override
    public final void run() {
        // Hides the wait dialog, then finishes the view the save was made for. Both calls happen
        // only while a view is attached; after detach this task does nothing.
        BaseModelPresenter presenter = this.presenter;
        LoadingView view = presenter.view;
        if (view != null) {
            ((ScanResultView) view).showContent();
            ((ScanResultView) presenter.view).finishView();
        }
    }
}
