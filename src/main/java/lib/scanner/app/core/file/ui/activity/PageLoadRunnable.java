package lib.scanner.app.core.file.ui.activity;

import android.text.TextUtils;

import com.dorrador.bigbang.ocr.file.ui.activity.PictureDetailActivity;
import com.dorrador.bigbang.ocr.core.db.entity.ScanFile;

/**
 * A page of the picture detail page coming into view: the watermark button says whether the page
 * has one.
 */
public final class PageLoadRunnable implements Runnable {
    public final PictureDetailActivity activity;
    public final int position;

    public PageLoadRunnable(PictureDetailActivity activity, int position) {
        this.activity = activity;
        this.position = position;
    }

    @Override
    public void run() {
        ScanFile scanFile = activity.scanFiles.get(position);
        activity.runOnUiThread(() -> activity.updateWatermarkButton(!TextUtils.isEmpty(scanFile.watermark)));
    }
}
