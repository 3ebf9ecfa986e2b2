package app.file.ui.listeners;

import android.view.View;

import app.doc.state.ScanFlags;
import app.fileops.VCodeTracker;

import com.dorrador.bigbang.ocr.file.ui.activity.A4ScanEditActivity;

import org.greenrobot.eventbus.EventBus;

public final class A4DeleteClickListener implements View.OnClickListener {

    public final A4ScanEditActivity activity;

    public A4DeleteClickListener(A4ScanEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        VCodeTracker.INSTANCE.reportClick("dialog_del_define", "", false);
        // With more than one page, a pending deleteIndex of 0 or above wins over the current
        // page. It is reset to -1 after use.
        if (activity.getPageCount() > 1) {
            int deletePosition = activity.deleteIndex;
            if (deletePosition >= 0) {
                activity.deletePage(deletePosition);
                activity.deleteIndex = -1;
            } else {
                activity.deleteCurrentPage();
            }
        } else {
            // last page removed: notify and close the editor
            ScanFlags flags = new ScanFlags();
            flags.enabled = true;
            EventBus.getDefault().post(flags);
            activity.finish();
        }
    }
}
