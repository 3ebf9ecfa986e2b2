package com.scanner.app.core.file.ui.presenter;

import android.graphics.Point;
import android.os.Handler;
import android.os.Looper;

import com.dorrador.bigbang.ocr.core.ModuleApplication;
import com.dorrador.bigbang.ocr.core.db.entity.Folder;
import com.dorrador.bigbang.ocr.core.db.entity.ScanFile;
import com.dorrador.bigbang.ocr.file.ui.presenter.A4PictureDetailPresenter;
import com.dorrador.bigbang.ocr.file.ui.presenter.CropTask;
import com.scanner.app.core.file.ui.view.A4ColorAdjustView;

import java.util.List;

import app.bitmap.util.BitmapUtil;
import app.folder.FolderBusiness;
import app.mvp.model.Model;
import app.mvp.presenter.BaseModelPresenter;
import app.thread.ThreadPool;
import core.app.base.module.file.task.FilterTask;

/**
 * Presenter of the card colour page: picture work runs off the main thread, the page hears back
 * on it. Colours as the card pages filter them: 0 original, 1 light, 2 heighten, 3 gray, 4 soft.
 */
public class A4ColorAdjustPresenter extends BaseModelPresenter<Model, A4ColorAdjustView> {

    public final Handler mainHandler = new Handler(Looper.getMainLooper());

    /** Tells the page on the main thread, if it is still there. */
    public void post(java.util.function.Consumer<A4ColorAdjustView> action) {
        mainHandler.post(() -> {
            if (view != null) {
                action.accept(view);
            }
        });
    }

    /** Each page's shown picture is read into memory, then the page is told. */
    public void initTempBitmap(List<ScanFile> scanFiles) {
        ThreadPool.getInstance().execute(() -> {
            for (ScanFile file : scanFiles) {
                if (file.tempBitmap == null) {
                    file.tempBitmap = BitmapUtil.decodeFile(file.ocrFilePath);
                }
            }
            post(v -> v.onScanFilesLoaded(scanFiles));
        });
    }

    public void addWatermark(List<ScanFile> scanFiles, String watermark) {
        for (ScanFile file : scanFiles) {
            file.watermark = watermark;
            updateWatermark(file);
        }
    }

    public void updateWatermark(ScanFile scanFile) {
        view.refreshScanFile(scanFile);
    }

    public void changeColor(int color, List<ScanFile> scanFiles) {
        for (ScanFile file : scanFiles) {
            processScanFile(color, file);
        }
    }

    /** The straightened picture (tempPath) filtered into the shown one (ocrFilePath). */
    public void processScanFile(int color, ScanFile file) {
        view.showLoading();
        ThreadPool.getInstance().execute(() -> {
            FilterTask.filter(file, color);
            post(v -> {
                v.dismissLoadingDialog();
                v.refreshScanFile(file);
            });
        });
    }

    /** Crops as the card detail page does, then the page's colour is applied again. */
    public void cropBitmaps(ScanFile scanFile, Point[] cropPoints) {
        A4PictureDetailPresenter crop = new A4PictureDetailPresenter();
        ThreadPool.getInstance().execute(() -> {
            new CropTask(crop, scanFile, cropPoints).run();
            post(v -> processScanFile(scanFile.color, scanFile));
        });
    }

    /** The pages are stored into the document their first page names (a new one if none). */
    public void createFolder(List<ScanFile> scanFiles, String name) {
        view.showLoading();
        ThreadPool.getInstance().execute(() -> {
            Folder folder = FolderBusiness.createFolder(scanFiles, ModuleApplication.getApplication(), name);
            post(v -> {
                v.dismissLoadingDialog();
                v.onFolderCreated(folder);
            });
        });
    }

    @Override
    public void release() {
        view = null;
    }
}
