/*
 * Does the picture detail page's background work: each edit method runs its storage or bitmap work
 * on the shared thread pool and reports back through post, which switches to the main looper and
 * drops the callback once release has cleared the view. Filter and repair read the straightened
 * picture and rewrite the shown one; crop rewrites both from the original. Pages whose ids are in
 * rotatedFileIds are written in one batch by saveRotatedFiles.
 */
package lib.scanner.app.core.file.ui.presenter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.os.Handler;
import android.os.Looper;

import com.dorrador.bigbang.ocr.core.db.entity.Folder;
import com.dorrador.bigbang.ocr.core.db.entity.ScanFile;
import com.dorrador.bigbang.ocr.file.model.CropInfo;
import com.dorrador.bigbang.ocr.file.ui.presenter.CropBitmapsRunnable;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import app.bitmap.util.BitmapUtil;
import app.document.engine.DocumentFilterImpl;
import app.mvp.model.Model;
import app.mvp.presenter.BaseModelPresenter;
import app.thread.ThreadPool;
import app.util.AppUtils;
import scanner.lib.app.core.file.ui.presenter.CardsCollectionPresenter;
import lib.scanner.app.core.file.ui.view.PictureDetailView;

/**
 * Presenter of the picture detail page: stores the pages' edits (corners, rotation, colour,
 * repair, watermark), deletes a page, renames the document. Storage and picture work runs on the
 * thread pool; the page hears back on the main thread.
 */
public class PictureDetailPresenter extends BaseModelPresenter<Model, PictureDetailView> {

    public Context context;
    /** Ids of the pages turned since the last save; saved on leaving. */
    public final List<String> rotatedFileIds = new ArrayList<>();
    public List<ScanFile> scanFiles;
    public final Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * The view is checked when the message runs, not when it is posted, so work that finishes
     * after release reaches no view.
     */
    public void post(java.util.function.Consumer<PictureDetailView> action) {
        mainHandler.post(() -> {
            if (view != null) {
                action.accept(view);
            }
        });
    }

    public void loadFiles(List<ScanFile> files) {
        scanFiles = files;
    }

    public void updateFiles(List<ScanFile> files) {
        ThreadPool.getInstance().execute(() -> {
            AppUtils.getImageService().updateScanFiles(files.toArray(new ScanFile[0]));
            post(PictureDetailView::onPageRefreshed);
        });
    }

    public void cancelServerRequest(String serverType) {
        post(PictureDetailView::onRecognizeCancelled);
    }

    public void updateWatermark(String watermark, ScanFile file) {
        // The watermark is set on the page in memory before the save, so the view's onFileChanged
        // already sees the new text.
        file.watermark = watermark;
        saveFile(file);
    }

    /** Repair (shadow removal) of the page's straightened picture into its shown one. */
    public void startRepair(ScanFile file) {
        // view is used directly here, so calling this after release throws; showProgress is paired
        // with hideLoading in the posted callback.
        view.showProgress();
        ThreadPool.getInstance().execute(() -> {
            Bitmap source = BitmapUtil.decodeFile(file.tempPath);
            if (source != null) {
                DocumentFilterImpl filters = AppUtils.getGeneralService();
                Bitmap repaired = filters.removeShadow(source);
                // When removeShadow returns null, the source is kept and still saved, and
                // repairFlag becomes 1 in either case.
                file.tempBitmap = repaired == null ? source : repaired;
                BitmapUtil.saveBitmap(file.tempBitmap, file.ocrFilePath, false);
                file.repairFlag = 1;
            }
            // Posted even when the picture could not be decoded, so the loading indicator closes
            // and the view gets the unchanged page.
            post(v -> {
                v.hideLoading();
                v.onFileUpdated(file);
            });
        });
    }

    /**
     * Colour filter of a page: 0 original, 1 light, 2 heighten, 3 gray, 4 soft (as the card page
     * filters): the straightened picture (tempPath) is filtered into the shown one (ocrFilePath).
     */
    public void applyFilter(ScanFile file, int filter) {
        view.showProgress();
        ThreadPool.getInstance().execute(() -> {
            Bitmap source = BitmapUtil.decodeFile(file.tempPath);
            if (source != null) {
                DocumentFilterImpl filters = AppUtils.getGeneralService();
                // Filtering starts from the straightened picture, not from the shown one, so
                // filters applied one after another do not stack.
                file.tempBitmap = CardsCollectionPresenter.filter(filters, source, filter);
                BitmapUtil.saveBitmap(file.tempBitmap, file.ocrFilePath, false);
                file.color = filter;
                AppUtils.getImageService().updateScanFile(file);
            }
            post(v -> {
                v.hideLoading();
                v.onFileChanged(file);
            });
        });
    }

    public void loadFolders() {
        ThreadPool.getInstance().execute(() -> {
            List<Folder> folders = AppUtils.getScanService().getAllFolders();
            post(v -> v.onFoldersLoaded(folders));
        });
    }

    public void renameFolder(Folder folder, String name) {
        ThreadPool.getInstance().execute(() -> {
            AppUtils.getScanService().renameFile(folder.getId(), name, System.currentTimeMillis(), folder.getLabel());
            post(v -> v.onDocNameChanged(name));
        });
    }

    public void saveRotatedFiles(List<ScanFile> files) {
        List<ScanFile> rotated = new ArrayList<>();
        for (ScanFile file : files) {
            // Only pages whose fileId is in rotatedFileIds are written; the list is cleared right
            // away so the next save starts empty.
            if (rotatedFileIds.contains(file.fileId)) {
                rotated.add(file);
            }
        }
        rotatedFileIds.clear();
        updateFiles(rotated);
    }

    public void saveFile(ScanFile file) {
        ThreadPool.getInstance().execute(() -> {
            AppUtils.getImageService().updateScanFile(file);
            post(v -> v.onFileChanged(file));
        });
    }

    public void deleteFile(ScanFile file) {
        ThreadPool.getInstance().execute(() -> {
            AppUtils.getImageService().deleteScanFile(file);
            post(v -> v.onFileRemoved(file));
        });
    }

    /**
     * Crops each page's original picture (path) to its corners, straightened as the single-page
     * crop does; the result is the page's straightened and shown picture and is stored.
     */
    public void saveCropResult(List<ScanFile> pages, List<Point[]> crops) {
        view.showProgress();
        ThreadPool.getInstance().execute(() -> {
            for (int i = 0; i < pages.size(); i++) {
                ScanFile page = pages.get(i);
                // crops must hold a corner array for each page at the same index; a shorter list
                // throws on the pool thread.
                Point[] points = crops.get(i);
                Bitmap source = BitmapUtil.decodeFile(page.path);
                // A page that cannot be decoded is skipped with no callback, and the loop goes on
                // to the next page.
                if (source == null) {
                    continue;
                }
                Bitmap result = CropBitmapsRunnable.straighten(source, points);
                CropInfo cropInfo = new CropInfo();
                cropInfo.points = points;
                page.cropCoords = new Gson().toJson(cropInfo);
                BitmapUtil.saveBitmap(result, page.tempPath, false);
                // One straightened result overwrites both the straightened copy and the shown
                // copy, so an earlier colour filter or repair on the shown copy is replaced.
                BitmapUtil.saveBitmap(result, page.ocrFilePath, false);
                page.tempBitmap = result;
                AppUtils.getImageService().updateScanFile(page);
                post(v -> v.onFileUpdated(page));
            }
            // Posted after every per-page update, and main-looper messages keep their order, so
            // the loader closes only after all pages are reported.
            post(PictureDetailView::hideLoading);
        });
    }

    public void releaseFiles(List<ScanFile> files) {
        if (files != null) {
            for (ScanFile file : files) {
                // Only each page's in-memory tempBitmap is recycled; the files on disk stay.
                BitmapUtil.recycleBitmap(file.tempBitmap);
            }
        }
    }

    @Override
    public void release() {
        // With the view cleared, every pending post is skipped.
        view = null;
    }
}
