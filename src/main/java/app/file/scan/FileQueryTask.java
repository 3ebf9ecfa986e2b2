/*
 * Loads the scan files of one folder through the image service on whatever thread runs this task,
 * then posts a ScanListUpdater carrying that list to the presenter's main handler, which hands it
 * over there.
 */
package app.file.scan;

import app.util.AppUtils;
import com.dorrador.bigbang.ocr.file.ui.presenter.ScanCompletePresenter;

import java.util.List;

public final class FileQueryTask implements Runnable {
    public final ScanCompletePresenter presenter;
    public final String folderId;

    public FileQueryTask(ScanCompletePresenter presenter, String folderId) {
        this.presenter = presenter;
        this.folderId = folderId;
    }

    @Override
    public final void run() {
        List files = AppUtils.getImageService().getScanFilesByFolderId(folderId);
        presenter.mainHandler.post(new ScanListUpdater(presenter, files));
    }
}
