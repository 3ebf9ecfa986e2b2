/*
 * Hands a folder result list to the presenter's view and skips delivery when no view is attached;
 * ListLoader posts it after a folder search.
 */
package app.file.scan;

import ocr.file.contract.FolderSearchView;
import app.mvp.presenter.BasePresenter;
import app.mvp.view.MvpView;

import java.util.List;

public final class RecognizeResultNotifier implements Runnable {
    public final SearchPresenter model;
    public final List results;

    public RecognizeResultNotifier(SearchPresenter model, List results) {
        this.model = model;
        this.results = results;
    }

    @Override
    public void run() {
        BasePresenter presenter = model;
        List list = results;
        MvpView view = presenter.view;
        // The view is cast to FolderSearchView, so the attached view must implement it.
        if (view != null) {
            ((FolderSearchView) view).showFolders(list);
        }
    }
}
