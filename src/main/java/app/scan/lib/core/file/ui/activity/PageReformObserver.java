/*
 * Observer that hands each reworked ScanFile straight to the activity's notifyDataItemChanged,
 * with no check of its own on the value.
 */
package app.scan.lib.core.file.ui.activity;

import androidx.lifecycle.Observer;
import com.dorrador.bigbang.ocr.core.db.entity.ScanFile;

import com.dorrador.bigbang.ocr.file.ui.activity.A4DetailActivity;

/** A page's picture was reworked: its page is shown again. */
public final class PageReformObserver implements Observer<ScanFile> {
    public final A4DetailActivity activity;

    public PageReformObserver(A4DetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onChanged(ScanFile value) {
        activity.notifyDataItemChanged(value);
    }
}
