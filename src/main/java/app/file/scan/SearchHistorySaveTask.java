/*
 * Inserts one search history entry through the OCR service; the presenter passed in is not kept,
 * so this task updates no view.
 */
package app.file.scan;

import com.dorrador.bigbang.ocr.core.db.entity.SearchHistory;
import app.util.AppUtils;

public class SearchHistorySaveTask implements Runnable {
    public final SearchHistory history;

    public SearchHistorySaveTask(SearchPresenter presenter, SearchHistory history) {
        this.history = history;
    }

    @Override
    public void run() {
        AppUtils.getOcrService().insertSearchHistory(history);
    }
}
