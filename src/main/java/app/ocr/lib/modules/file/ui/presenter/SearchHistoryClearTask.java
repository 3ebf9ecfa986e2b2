package app.ocr.lib.modules.file.ui.presenter;

import app.file.scan.SearchPresenter;
import app.util.AppUtils;

/**
 * Clears the search history, then reloads the (now empty) latest entries so the list empties.
 */
public class SearchHistoryClearTask implements Runnable {
    public final SearchPresenter presenter;

    public SearchHistoryClearTask(SearchPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void run() {
        AppUtils.getOcrService().clearSearchHistory();
        this.presenter.queryHistoryLimit(10);
    }
}
