package app.scan.lib.core.file.ui.activity;

import androidx.lifecycle.Observer;
import com.dorrador.bigbang.ocr.core.db.entity.ScanFile;

import com.dorrador.bigbang.ocr.file.ui.activity.A4DetailActivity;

/** The pages' pictures were loaded: the pager is rebuilt and the current page shown. */
public final class FileUpdatedObserver implements Observer<java.util.List<ScanFile>> {
    public final A4DetailActivity activity;

    public FileUpdatedObserver(A4DetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onChanged(java.util.List<ScanFile> value) {
        activity.pagerAdapter.updateData(activity.pageRepository);
        activity.refreshCurrentFile();
    }
}
