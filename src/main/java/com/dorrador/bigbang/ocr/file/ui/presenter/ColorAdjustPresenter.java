package com.dorrador.bigbang.ocr.file.ui.presenter;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;

import app.bitmap.util.BitmapUtil;
import app.document.engine.DocumentFilterImpl;
import app.mvp.model.Model;
import app.mvp.presenter.BaseModelPresenter;
import app.thread.ThreadPool;
import app.util.AppUtils;
import scanner.lib.app.core.file.ui.presenter.CardsCollectionPresenter;

import com.dorrador.bigbang.ocr.core.db.entity.ScanFile;
import com.dorrador.bigbang.ocr.file.ui.view.ColorAdjustView;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

/**
 * Presenter of the colour adjust page: colours, repairs, watermarks and stores its pictures.
 */
public class ColorAdjustPresenter extends BaseModelPresenter<Model, ColorAdjustView> {
    /** The colour menu's rows (original, soft, heighten, rise light, gray) as picture colours. */
    public static final int[] ROW_COLORS = {0, 4, 2, 1, 3};

    public Context context;
    public Runnable saveTask;
    public Runnable cropTask;
    public boolean isCancelled;
    public final Handler mainHandler = new Handler(Looper.getMainLooper());

    public void post(Consumer<ColorAdjustView> action) {
        mainHandler.post(() -> {
            if (view != null) {
                action.accept(view);
            }
        });
    }

    /**
     * Filters the straightened picture (tempPath) into the shown one (ocrFilePath): 0 original,
     * 1 light, 2 heighten, 3 gray, 4 soft, as the picture detail page does.
     */
    public static void filterPicture(ScanFile file, int color) {
        Bitmap source = BitmapUtil.decodeFile(file.tempPath);
        if (source == null) {
            return;
        }
        DocumentFilterImpl filters = AppUtils.getGeneralService();
        file.tempBitmap = CardsCollectionPresenter.filter(filters, source, color);
        BitmapUtil.saveBitmap(file.tempBitmap, file.ocrFilePath, false);
        file.color = color;
    }

    /** The colour of the menu row chosen goes onto the pictures. */
    public void applyColor(int row, List<ScanFile> files) {
        int color = row >= 0 && row < ROW_COLORS.length ? ROW_COLORS[row] : 0;
        List<ScanFile> pictures = new ArrayList<>(files);
        view.showProgressDialog();
        ThreadPool.getInstance().execute(() -> {
            for (ScanFile file : pictures) {
                filterPicture(file, color);
            }
            post(v -> {
                v.hideProgressDialog();
                v.onColorApplied(pictures);
            });
        });
    }

    /** The repair is undone: the picture's colour is filtered again from its straightened picture. */
    public void cancelRepair(ScanFile file) {
        if (file == null) {
            return;
        }
        ThreadPool.getInstance().execute(() -> {
            filterPicture(file, file.color);
            file.repairFlag = 0;
            post(ColorAdjustView::onPicturesUpdated);
        });
    }

    public void setWatermark(String watermark, List<ScanFile> files) {
        for (ScanFile file : files) {
            file.watermark = watermark;
        }
        view.setWatermarkText(watermark);
        view.onWatermarkChanged();
    }

    /** Before pages are added, the page runs what waits for them (after this tap is done). */
    public void onAddPage(List<ScanFile> files) {
        post(ColorAdjustView::runPendingAction);
    }

    @Override
    public void release() {
        saveTask = null;
        cropTask = null;
        view = null;
    }
}
