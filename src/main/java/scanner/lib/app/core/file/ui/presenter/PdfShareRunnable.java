package scanner.lib.app.core.file.ui.presenter;

import android.graphics.Bitmap;

import com.dorrador.bigbang.ocr.core.db.entity.ScanFile;

import java.util.ArrayList;
import java.util.Collections;

import scanner.lib.app.core.file.share.ShareUtils;

/**
 * Writes the merged card page (the screen's drawing) as a PDF, then offers it: the screen keeps
 * its path and shows the share sheet, whose choice goes to shareTargetListener.
 */
public class PdfShareRunnable implements Runnable {
    public final CardsCollectionPresenter presenter;
    public final Bitmap page;
    public final ShareUtils.ShareTargetListener shareTargetListener;

    public PdfShareRunnable(CardsCollectionPresenter presenter, Bitmap page, ShareUtils.ShareTargetListener shareTargetListener) {
        this.presenter = presenter;
        this.page = page;
        this.shareTargetListener = shareTargetListener;
    }

    @Override
    public void run() {
        String path = CardsCollectionPresenter.writePdf(Collections.singletonList(page), "card_" + System.currentTimeMillis());
        ArrayList<ScanFile> files = presenter.scanFiles == null ? new ArrayList<>() : presenter.scanFiles;
        presenter.post(() -> {
            if (path != null) {
                presenter.view.onPdfSaved(path, files);
                presenter.view.showShareDialog(files);
            }
        });
    }
}
