/*
 * Clears all search history through the OCR service. It then stores a new TimedTask wrapping
 * QueryAllFoldersTask in presenter.historyTask and posts it to the heavy-work thread, where
 * detachView can cancel it.
 */
package app.file.scan;

import app.thread.HeavyworkThreadHelper;
import app.thread.TimedTask;
import app.util.AppUtils;

public class SearchHistoryLoadTask implements Runnable {
    public final SearchPresenter presenter;

    public SearchHistoryLoadTask(SearchPresenter presenter){
        this.presenter = presenter;
    }

    @Override
    public void run() {
        AppUtils.getOcrService().clearSearchHistory();
        SearchPresenter presenter = this.presenter;
        presenter.historyTask = new TimedTask("queryHistory", new QueryAllFoldersTask(presenter));
        HeavyworkThreadHelper.postJob(presenter.historyTask);
    }
}
