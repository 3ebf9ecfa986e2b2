package scanner.lib.app.core.file.ui.presenter;

import android.graphics.Bitmap;
import android.view.View;

import app.bitmap.util.BitmapUtil;
import app.common.ui.DensityUtils;
import app.util.AppUtils;

import com.dorrador.bigbang.ocr.core.db.entity.ScanFile;

import java.util.List;

/**
 * Finishes the card page: the page as laid out (cards on one A4 sheet) is drawn into a picture kept
 * with the first card (a4ImgPath) and saved as a PDF named after the cards' time.
 */
public class CardExportRunnable implements Runnable {
    public final CardsCollectionPresenter presenter;
    public final View cardView;
    public final long time;
    public final List<ScanFile> scanFiles;

    public CardExportRunnable(CardsCollectionPresenter presenter, View cardView, long time, List<ScanFile> scanFiles) {
        this.presenter = presenter;
        this.cardView = cardView;
        this.time = time;
        this.scanFiles = scanFiles;
    }

    @Override
    public void run() {
        Bitmap page = AppUtils.captureViewBitmap(cardView);
        ScanFile first = scanFiles.get(0);
        first.a4ImgPath = DensityUtils.getPathProvider().getTempPhotoPath(time) + "a4_" + time + ".jpg";
        BitmapUtil.saveBitmap(page, first.a4ImgPath, true);
        AppUtils.getImageService().updateScanFile(first);
        String path = CardsCollectionPresenter.writePdf(java.util.Collections.singletonList(page), "card_" + time);
        BitmapUtil.recycleBitmap(page);
        presenter.post(() -> {
            if (path != null) {
                presenter.view.onPdfSaved(path, new java.util.ArrayList<>(scanFiles));
            }
        });
    }
}
