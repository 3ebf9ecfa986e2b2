/*
 * Presenter for the folder search screen. Its query methods wrap work in TimedTask jobs posted to
 * HeavyworkThreadHelper and keep each job in a field. The jobs post results back through handler,
 * which is bound to the main looper, and touch the view only while it is attached. detachView
 * tears this down in order: the view first, then pending main-thread callbacks, then the queued
 * jobs.
 */
package app.file.scan;

import android.os.Handler;
import android.os.Looper;

import app.mvp.presenter.BasePresenter;
import app.thread.HeavyworkThreadHelper;
import app.thread.TimedTask;
import app.util.AppUtils;
import com.dorrador.bigbang.ocr.core.db.entity.Folder;
import com.dorrador.bigbang.ocr.core.db.entity.SearchHistory;
import ocr.file.contract.FolderSearchView;

import java.util.List;

public class SearchPresenter extends BasePresenter<FolderSearchView> {

    public List<Folder> folders;

    public Handler handler = new Handler(Looper.getMainLooper());

    public TimedTask historyLimitTask;
    public TimedTask historyTask;
    public TimedTask searchTask;
    public TimedTask clearTask;
    public TimedTask saveTask;
    public TimedTask deleteTask;
    public TimedTask folderTask;


    @Override
    public void detachView() {
        // Callbacks check this field, so any callback that still runs after detach skips the view.
        view = null;
        Handler handler = this.handler;
        if (handler != null) {
            // Passing null removes every pending callback and message, so no result already posted
            // by a job reaches the screen.
            handler.removeCallbacksAndMessages(null);
        }
        // Each field holds only the job most recently started for it; a null field means that job
        // was never started.
        if (this.folderTask != null) {
            HeavyworkThreadHelper.cancelJob(folderTask);
        }
        if (this.historyTask != null) {
            HeavyworkThreadHelper.cancelJob(historyTask);
        }
        if (this.historyLimitTask != null) {
            HeavyworkThreadHelper.cancelJob(historyLimitTask);
        }
        if (this.searchTask != null) {
            HeavyworkThreadHelper.cancelJob(searchTask);
        }
        if (this.deleteTask != null) {
            HeavyworkThreadHelper.cancelJob(deleteTask);
        }
        if (this.saveTask != null) {
            HeavyworkThreadHelper.cancelJob(saveTask);
        }
        if (this.clearTask != null) {
            HeavyworkThreadHelper.cancelJob(clearTask);
        }
    }

    public void queryFolder(String way, String folderId) {
        // This replaces any earlier folderTask reference: two quick queries leave only the second
        // one in the field.
        folderTask = new TimedTask("queryFolder", new ListLoader(this, way, folderId));
        HeavyworkThreadHelper.postJob(folderTask);
    }

    public void queryHistoryLimit(final int limit) {
        this.historyLimitTask = new TimedTask("queryHistoryLimit", new Runnable() {
            @Override
            public void run() {
                // Runs on the heavy-work thread; the list is then handed to the main looper for
                // the view.
                final List<SearchHistory> histories = AppUtils.getOcrService().getSearchHistoryLimit(limit);
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        FolderSearchView view = SearchPresenter.this.view;
                        if (view != null) {
                            view.showSearchHistory(histories, "limitQueryWay");
                        }
                    }
                });
            }
        });
        HeavyworkThreadHelper.postJob(historyLimitTask);
    }
}
