/*
 * Deletes the current page. The store deletions run on the heavy-task thread, while the in-memory
 * lists, the position and the pager are updated at once, so the page disappears without waiting
 * for storage.
 */
package app.scan.lib.core.file.ui.activity;

import com.dorrador.bigbang.ocr.core.db.entity.ScanFile;
import app.util.AppUtils;

import java.util.ArrayList;

import com.dorrador.bigbang.ocr.file.ui.activity.A4DetailActivity;

/** The delete dialog's confirm: the current page's pictures leave the store and the pager. */
public final class DeleteConfirmListener implements android.view.View.OnClickListener {
    public final A4DetailActivity activity;

    public DeleteConfirmListener(A4DetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(android.view.View v) {
        ArrayList<ScanFile> files = activity.pageRepository.getPageFiles(activity.position);
        activity.viewModel.postHeavyTask(() -> {
            for (ScanFile file : files) {
                AppUtils.getImageService().deleteScanFile(file);
            }
        });
        activity.scanFiles.removeAll(files);
        activity.pageRepository.pages.remove(files);
        // Keeps the position inside the shrunken pager: deleting the last of four pages gives
        // min(3, 2) = 2, and with no page left it becomes -1.
        activity.position = Math.min(activity.position, activity.pageRepository.getPageCount() - 1);
        activity.pagerAdapter.updateData(activity.pageRepository);
        activity.refreshCurrentFile();
        activity.updateIndexVisibility();
    }
}
