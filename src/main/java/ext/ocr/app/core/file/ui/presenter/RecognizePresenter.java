package ext.ocr.app.core.file.ui.presenter;

import app.mvp.model.Model;
import app.mvp.presenter.BaseModelPresenter;

import com.dorrador.bigbang.ocr.core.db.entity.ScanFile;

import ext.ocr.app.core.file.ui.view.RecognizeView;

import java.util.List;

/**
 * Presenter of the older recognition result page: holds its tasks while they run.
 */
public class RecognizePresenter extends BaseModelPresenter<Model, RecognizeView> {
    public Runnable scanFilesTask;
    public Runnable createFolderTask;

    /**
     * Shows the pages' recognised texts again (the texts the pages carry); unless only the result
     * is to be shown (the export button passes false), the page is told the save path to export.
     */
    public void startRecognize(List<ScanFile> scanFiles, boolean showResult) {
        if (view == null || scanFiles == null) {
            return;
        }
        view.showScanFiles(scanFiles);
        if (!showResult) {
            view.onSaveRequested(scanFiles.isEmpty() ? "" : scanFiles.get(0).tempPath);
        }
    }

    @Override
    public void release() {
        scanFilesTask = null;
        createFolderTask = null;
        view = null;
    }
}
