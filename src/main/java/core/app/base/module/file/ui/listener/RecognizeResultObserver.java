/*
 * Forwards each list of recognised files to activity.onScanFilesUpdated unchanged; a null or empty
 * list is passed on as it is.
 */
package core.app.base.module.file.ui.listener;

import androidx.lifecycle.Observer;
import java.util.List;
import com.dorrador.bigbang.ocr.core.db.entity.ScanFile;

import com.dorrador.bigbang.ocr.file.ui.activity.A4AdjustActivity;

/** Recognition results for the pages. */
public final class RecognizeResultObserver implements Observer<List<ScanFile>> {
    public final A4AdjustActivity activity;

    public RecognizeResultObserver(A4AdjustActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onChanged(List<ScanFile> value) {
        activity.onScanFilesUpdated(value);
    }
}
