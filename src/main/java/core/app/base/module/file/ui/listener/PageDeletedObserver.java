/*
 * Takes the deleted page's index, removes that page's files from the activity's list, rebuilds the
 * repository and pager, and moves the current index into range.
 */
package core.app.base.module.file.ui.listener;

import androidx.lifecycle.Observer;
import android.view.View;
import com.dorrador.bigbang.ocr.core.db.entity.ScanFile;
import ext.ocr.app.base.file.data.PageRepository;

import com.dorrador.bigbang.ocr.file.ui.activity.A4AdjustActivity;

/** A page was deleted: it leaves the pager; the last one left is current. */
public final class PageDeletedObserver implements Observer<Integer> {
    public final A4AdjustActivity activity;

    public PageDeletedObserver(A4AdjustActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onChanged(Integer value) {
        // The files are looked up in the old repository before it is rebuilt, since page indexes
        // shift after removal.
        for (ScanFile file : activity.scanFileList.getPageFiles(value)) {
            activity.scanFiles.remove(file);
        }
        activity.scanFileList = PageRepository.of(activity.scanFiles);
        activity.mPagerAdapter.updateData(activity.scanFileList);
        // Clamps to the last page: with three pages, deleting index 2 leaves two and sets 1, while
        // deleting index 0 keeps 0.
        activity.currentIndex = Math.min(value, activity.scanFileList.getPageCount() - 1);
        if (activity.scanFileList.getPageCount() == 1) {
            activity.mTvDelete.setVisibility(View.GONE);
        }
        activity.refreshCurrentPage();
    }
}
