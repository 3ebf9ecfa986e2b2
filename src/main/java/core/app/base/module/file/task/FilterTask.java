/*
 * Recolours scan files in the background. filter reads each file's straightened picture, runs the
 * chosen filter through the general service, keeps the result in memory, writes it to the shown
 * path and records the filter number in color. run does this file by file and posts each finished
 * file so the page can redraw it.
 */
package core.app.base.module.file.task;

import android.graphics.Bitmap;

import com.dorrador.bigbang.ocr.core.db.entity.ScanFile;
import com.dorrador.bigbang.ocr.core.record.log.LogUtils;
import com.dorrador.bigbang.ocr.file.viewmodel.A4AdjustViewModel;

import java.util.List;

import app.bitmap.util.BitmapUtil;
import app.document.engine.DocumentFilterImpl;
import app.util.AppUtils;
import scanner.lib.app.core.file.ui.presenter.CardsCollectionPresenter;

/**
 * Colour of card pages, as the card pages filter: 0 original, 1 light, 2 heighten, 3 gray, 4 soft.
 * The straightened picture (tempPath) is filtered into the shown one (ocrFilePath).
 */
public final class FilterTask implements Runnable {
    public final A4AdjustViewModel viewModel;
    public final int filter;
    public final List<ScanFile> files;

    public FilterTask(A4AdjustViewModel viewModel, int filter, List<ScanFile> files) {
        this.viewModel = viewModel;
        this.filter = filter;
        this.files = files;
    }

    public static void filter(ScanFile file, int filter) {
        Bitmap source = BitmapUtil.decodeFile(file.tempPath);
        // An undecodable picture is logged and skipped, leaving tempBitmap, the shown file and
        // color as they were.
        if (source == null) {
            LogUtils.log(6, "filter: cannot decode " + file.tempPath);
            return;
        }
        DocumentFilterImpl filters = AppUtils.getGeneralService();
        file.tempBitmap = CardsCollectionPresenter.filter(filters, source, filter);
        BitmapUtil.saveBitmap(file.tempBitmap, file.ocrFilePath, false);
        file.color = filter;
    }

    @Override
    public void run() {
        for (ScanFile file : files) {
            // With one file the result goes to filterResult; with more, each file goes to
            // batchFilterResult, so three files give three batch posts and an empty list posts
            // nothing.
            filter(file, filter);
            (files.size() > 1 ? viewModel.batchFilterResult : viewModel.filterResult).postValue(file);
        }
    }
}
