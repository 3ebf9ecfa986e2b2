/*
 * Closes out a save-to-gallery run on the main thread: SaveToGalleryTask posts it with the list it
 * worked on, and it reports success and takes the view out of select mode.
 */
package app.file.scan;

import app.common.ui.ToastUtils;
import app.mvp.view.LoadingView;
import com.dorrador.bigbang.ocr.file.R;
import com.dorrador.bigbang.ocr.file.ui.presenter.ScanCompletePresenter;
import ocr.file.contract.ScanCompleteView;

import java.util.List;

public final class GalleryRefreshTask implements Runnable {
    public final ScanCompletePresenter presenter;
    public final List files;

    public GalleryRefreshTask(ScanCompletePresenter presenter, List files) {
        this.presenter = presenter;
        this.files = files;
    }

    @Override
    public final void run() {
        ScanCompletePresenter presenter = this.presenter;
        List files = this.files;
        // SaveToGalleryTask sets hasPendingAction when a gallery insert or copy fails, so a failed
        // run gets no success toast, and neither does an empty list.
        if (files.size() > 0 && !presenter.hasPendingAction) {
            ToastUtils.show(R.string.save_to_gallery_success);
        }
        // Both counts passed to setSelectMode are the full list size; for example, 4 files gives
        // setSelectMode(false, 4, 4).
        LoadingView view = presenter.view;
        if (view != null) {
            ((ScanCompleteView) view).setSelectMode(false, files.size(), files.size());
            presenter.view.refreshView();
        }
    }
}
