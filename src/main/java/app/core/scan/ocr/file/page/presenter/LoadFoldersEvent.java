package app.core.scan.ocr.file.page.presenter;

import app.core.base.main.file.ui.presenter.RecentScannerPresenter;

/**
 * The recent-scan tab's second load, run on the thread pool's handler: the presenter lists its
 * parent and tab again.
 */
public final class LoadFoldersEvent implements Runnable {
    public final RecentScannerPresenter presenter;

    public LoadFoldersEvent(RecentScannerPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void run() {
        presenter.queryFolders(presenter.parentId, presenter.tabType, false);
    }
}
