package com.dorrador.bigbang.ocr.file.ui.presenter;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.dorrador.bigbang.ocr.core.db.entity.ScanFile;
import com.dorrador.bigbang.ocr.core.record.log.LogUtils;
import com.dorrador.bigbang.ocr.file.ui.view.A4PictureDetailView;

import java.util.List;

import app.bitmap.util.BitmapUtil;
import app.document.engine.DocumentFilterImpl;
import app.mvp.model.Model;
import app.mvp.presenter.BaseModelPresenter;
import app.thread.ThreadPool;
import app.util.AppUtils;
import scanner.lib.app.core.file.ui.presenter.CardsCollectionPresenter;

/**
 * Presenter of the card/A4 picture detail page: holds its running tasks; storage and picture work
 * runs off the main thread, the page hears back on it.
 */
public class A4PictureDetailPresenter extends BaseModelPresenter<Model, A4PictureDetailView> {

    public final Handler handler = ThreadPool.getHandler();
    public final Handler mainHandler = new Handler(Looper.getMainLooper());
    public List<ScanFile> scanFiles;
    public LoadPicturesTask loadPicturesTask;
    public RenameFolderTask renameTask;
    public FinishEditTask finishTask;
    public CropTask cropTask;
    public LoadFoldersTask loadFoldersTask;

    /** Tells the page on the main thread, if it is still there. */
    public void post(java.util.function.Consumer<A4PictureDetailView> action) {
        mainHandler.post(() -> {
            if (view != null) {
                action.accept(view);
            }
        });
    }

    /**
     * Colour filter of one page: 0 original, 1 light, 2 heighten, 3 gray, 4 soft (as the card page
     * filters): the straightened picture (tempPath) is filtered into the shown one (ocrFilePath),
     * which the page then shows.
     */
    public void applyFilter(ScanFile file, int filter) {
        view.showLoading();
        ThreadPool.getInstance().execute(() -> {
            Bitmap source = BitmapUtil.decodeFile(file.tempPath);
            if (source == null) {
                LogUtils.log(Log.ERROR, "applyFilter: cannot decode " + file.tempPath);
            } else {
                DocumentFilterImpl filters = AppUtils.getGeneralService();
                file.tempBitmap = CardsCollectionPresenter.filter(filters, source, filter);
                BitmapUtil.saveBitmap(file.tempBitmap, file.ocrFilePath, false);
                file.color = filter;
            }
            post(v -> {
                v.hideLoading();
                v.onPictureUpdated(file);
            });
        });
    }

    @Override
    public void release() {
        loadPicturesTask = null;
        renameTask = null;
        finishTask = null;
        cropTask = null;
        loadFoldersTask = null;
        view = null;
    }
}
