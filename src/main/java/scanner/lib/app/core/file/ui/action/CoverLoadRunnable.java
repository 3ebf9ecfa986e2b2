/*
 * Fills a card's tempBitmap from its ocrFilePath picture, at most once.
 */
package scanner.lib.app.core.file.ui.action;

import app.bitmap.util.BitmapUtil;

import com.dorrador.bigbang.ocr.core.db.entity.ScanFile;
import com.dorrador.bigbang.ocr.file.ui.activity.CardsCollectionActivity;

/**
 * Decodes the card's shown picture into its tempBitmap (released when the page closes).
 */
public class CoverLoadRunnable implements Runnable {
    public final CardsCollectionActivity activity;
    public final ScanFile scanFile;

    public CoverLoadRunnable(CardsCollectionActivity activity, ScanFile scanFile) {
        this.activity = activity;
        this.scanFile = scanFile;
    }

    @Override
    public void run() {
        // Skips a card already decoded and a page that is closing; if decoding gives null the
        // field stays null and a later run tries again.
        if (scanFile.tempBitmap == null && !activity.isFinishing()) {
            scanFile.tempBitmap = BitmapUtil.decodeFile(scanFile.ocrFilePath);
        }
    }
}
