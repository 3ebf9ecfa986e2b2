/*
 * Loads, deletes and exports a folder's scan files as a PDF for its page. Storage calls run on the
 * shared thread pool, and PdfCreator reports back through its callback. Each result is posted to
 * mainHandler so the page is touched only on the main thread. Every posted block checks view,
 * because release sets it to null and a late result must then be dropped.
 */
package app.ocr.core.lib.file.ui.presenter;

import android.os.Handler;
import android.os.Looper;

import com.dorrador.bigbang.ocr.core.db.entity.Folder;
import com.dorrador.bigbang.ocr.core.db.entity.ScanFile;

import java.util.ArrayList;
import java.util.List;

import app.mvp.model.Model;
import app.mvp.presenter.BaseModelPresenter;
import app.ocr.core.lib.file.ui.contract.DocPictureListView;
import app.share2.PdfCreator;
import app.thread.ThreadPool;
import app.util.AppUtils;

/**
 * Presenter of the document's picture list: reads the document's pictures, deletes the chosen
 * ones and writes them as a PDF for sharing. Storage work runs on the thread pool; the page hears
 * back on the main thread.
 */
public class DocPictureListPresenter extends BaseModelPresenter<Model, DocPictureListView> {

    public final ArrayList importPhotoList = new ArrayList();
    public ImportPhotoTask importTask;
    /**
     * Bound to the main looper, so posted results run on the UI thread whichever thread finished
     * the work.
     */
    public final Handler mainHandler = new Handler(Looper.getMainLooper());

    public void loadScanFiles(String folderId) {
        ThreadPool.getInstance().execute(() -> {
            List<ScanFile> files = AppUtils.getImageService().getScanFilesByFolderId(folderId);
            mainHandler.post(() -> {
                if (view != null) {
                    view.dismissProgress();
                    view.onScanFilesLoaded(files);
                }
            });
        });
    }

    public void deleteScanFiles(Folder folder, List<ScanFile> files) {
        // The list is copied into an array on the calling thread, so changes the caller makes to
        // its list afterwards do not change what the background task deletes.
        ScanFile[] deleted = files.toArray(new ScanFile[0]);
        ThreadPool.getInstance().execute(() -> {
            AppUtils.getImageService().deleteScanFiles(deleted);
            mainHandler.post(() -> {
                if (view != null) {
                    view.deleteSelectedItems();
                }
            });
        });
    }

    public void createPdf(List<ScanFile> files, String fileName) {
        // Called without a null check, so createPdf needs an attached view; the loading shown here
        // is hidden only by onSuccess or onCancel.
        view.showLoading();
        PdfCreator.getInstance().createPdf(files, fileName, new PdfCreator.PdfCallback() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(String pdfPath) {
                mainHandler.post(() -> {
                    if (view != null) {
                        view.hideLoading();
                        // The generated PDF's path goes in the fileName slot, together with the
                        // files that were exported.
                        view.onShareComplete(pdfPath, files);
                    }
                });
            }

            @Override
            public void onCancel() {
                mainHandler.post(() -> {
                    if (view != null) {
                        view.hideLoading();
                    }
                });
            }

            @Override
            public void onProgress(int total, int current) {
            }

            @Override
            public void onFinish() {
            }
        }, false, "DocPictureListActivity");
    }

    @Override
    public void release() {
        importTask = null;
        view = null;
    }
}
