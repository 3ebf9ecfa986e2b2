/*
 * Loads the full search history from the OCR service on the calling thread. It then posts to the
 * owner's handler, which shows the history on the FolderSearchView with the tag "allQueryWay".
 */
package app.file.scan;

import app.mvp.view.MvpView;
import app.util.AppUtils;

import ocr.file.contract.FolderSearchView;

import java.util.List;

public class QueryAllFoldersTask implements Runnable {
    public final SearchPresenter owner;

    @Override
    public void run() {
        List folders = AppUtils.getOcrService().getAllSearchHistory();
        owner.handler.post(new Runnable() {
            @Override
            public void run() {
                // The view is read inside the posted runnable, so a view released in the meantime
                // is skipped rather than updated.
                MvpView view = owner.view;
                if (view != null)
                    ((FolderSearchView) view).showSearchHistory(folders, "allQueryWay");
            }
        });
    }

    public QueryAllFoldersTask(SearchPresenter owner) {
        this.owner = owner;
    }
}
