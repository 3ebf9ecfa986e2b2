package core.app.base.module.file.ui.listener;

import androidx.lifecycle.Observer;
import com.dorrador.bigbang.ocr.core.db.entity.ScanFile;

import com.dorrador.bigbang.ocr.file.ui.activity.A4AdjustActivity;

/** A picture changed (colour, turn, crop, watermark, repair): its page is drawn again. */
public final class PictureChangedObserver implements Observer<ScanFile> {
    public final A4AdjustActivity activity;

    public PictureChangedObserver(A4AdjustActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onChanged(ScanFile value) {
        if (value != null) {
            activity.refreshScanFile(value);
        }
    }
}
