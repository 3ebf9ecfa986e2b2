/*
 * Looks up folders matching a folder name and keyword through the scan service and caches the
 * result in the presenter's folders field. It then posts a RecognizeResultNotifier to the
 * presenter's handler, which hands the list to the view.
 */
package app.file.scan;

import app.util.AppUtils;

import java.util.List;
import java.util.Objects;

public final class ListLoader implements Runnable {
    public final SearchPresenter model;
    public final String folder;
    public final String keyword;

    public ListLoader(SearchPresenter model, String folder, String keyword) {
        this.model = model;
        this.folder = folder;
        this.keyword = keyword;
    }

    @Override
    public void run() {
        SearchPresenter presenter = this.model;
        String folder = this.folder;
        String keyword = this.keyword;
        Objects.requireNonNull(presenter);
        List list = presenter.folders = AppUtils.getScanService().getFoldersByNameAndLabel(folder, keyword);
        presenter.handler.post(new RecognizeResultNotifier(presenter, list));
    }
}
