package app.scan.lib.core.file.ui.activity;

import androidx.lifecycle.Observer;
import com.dorrador.bigbang.ocr.core.db.entity.ScanFile;

import com.dorrador.bigbang.ocr.file.ui.activity.A4DetailActivity;

/** A picture of the page changed: its page is shown again. */
public final class FileChangedObserver implements Observer<ScanFile> {
    public final A4DetailActivity activity;

    public FileChangedObserver(A4DetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onChanged(ScanFile value) {
        activity.notifyDataItemChanged(value);
    }
}
