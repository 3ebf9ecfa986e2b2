/*
 * Confirms a page delete on the doc scan edit page: with several pages only the current one is
 * removed, while deleting the last page posts an enabled ScanFlags event and closes the page.
 */
package app.file.ui.listeners;

import android.view.View;

import app.fileops.VCodeTracker;
import app.doc.state.ScanFlags;

import com.dorrador.bigbang.ocr.file.ui.activity.DocScanEditActivity;

public final class DeleteDialogClickListener implements View.OnClickListener {
    public final DocScanEditActivity activity;

    public DeleteDialogClickListener(DocScanEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        VCodeTracker.INSTANCE.reportClick("dialog_del_define", "", false);
        // Example: with 3 pages the current page goes and 2 remain; with 1 page the else branch
        // runs instead.
        if (activity.getPageCount() > 1) {
            activity.deleteCurrentPage();
        } else {
            ScanFlags flags = new ScanFlags();
            flags.enabled = true;
            org.greenrobot.eventbus.EventBus.getDefault().post(flags);
            activity.finish();
        }
    }
}
