/*
 * Confirms a page deletion in the PPT scan editor after logging the confirm tap. With more than
 * one page it deletes only the current page. On the last page it instead posts a ScanFlags event
 * on the default EventBus and closes the editor.
 */
package app.file.ui.listeners;

import android.view.View;

import app.doc.state.ScanFlags;
import app.fileops.VCodeTracker;

import com.dorrador.bigbang.ocr.file.ui.activity.PPTScanEditActivity;

import org.greenrobot.eventbus.EventBus;

import java.util.Objects;

public final class DeletePptPageClick implements View.OnClickListener {
    public final PPTScanEditActivity activity;

    @Override
    public final void onClick(View view) {
        PPTScanEditActivity activity = this.activity;
        Objects.requireNonNull(activity);
        VCodeTracker.INSTANCE.reportClick("dialog_del_define", "", false);
        // With a page count of 1 or less, deleteCurrentPage is not called; the editor is finished
        // instead.
        if (activity.getPageCount() > 1) {
            activity.deleteCurrentPage();
        } else {
            ScanFlags flags = new ScanFlags();
            EventBus.getDefault().post(flags);
            activity.finish();
        }
    }

    public DeletePptPageClick(PPTScanEditActivity activity) {
        super();
        this.activity = activity;
    }

}
