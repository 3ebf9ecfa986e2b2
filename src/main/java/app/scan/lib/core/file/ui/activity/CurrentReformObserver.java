/*
 * Passes each reworked ScanFile the view model publishes to notifyDataItemChanged, so that page of
 * the detail pager is drawn again.
 */
package app.scan.lib.core.file.ui.activity;

import androidx.lifecycle.Observer;
import com.dorrador.bigbang.ocr.core.db.entity.ScanFile;

import com.dorrador.bigbang.ocr.file.ui.activity.A4DetailActivity;

/** The current page's picture was reworked: its page is shown again. */
public final class CurrentReformObserver implements Observer<ScanFile> {
    public final A4DetailActivity activity;

    public CurrentReformObserver(A4DetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onChanged(ScanFile value) {
        activity.notifyDataItemChanged(value);
    }
}
