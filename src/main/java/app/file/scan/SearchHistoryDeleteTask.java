/*
 * Deletes one search history entry through the OCR service, then asks the presenter to reload the
 * history with a limit of 10, which posts a fresh query whose result goes to the view.
 */
package app.file.scan;

import com.dorrador.bigbang.ocr.core.db.entity.SearchHistory;
import app.util.AppUtils;

public class SearchHistoryDeleteTask implements Runnable {
    public final SearchPresenter presenter;
    public final SearchHistory history;

    public SearchHistoryDeleteTask(SearchPresenter presenter, SearchHistory history) {
        this.presenter = presenter;
        this.history = history;
    }

    @Override
    public void run() {
        AppUtils.getOcrService().deleteSearchHistory(history);
        this.presenter.queryHistoryLimit(10);
    }
}
