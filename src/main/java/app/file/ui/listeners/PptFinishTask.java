/*
 * Ends the PPT preview by posting three events through the default EventBus: a ScanOptions built
 * with true, a FolderState for the view model's folder id, and an EmptyHolder. It then finishes
 * the activity.
 */
package app.file.ui.listeners;

import app.common.ui.AppInfo;
import app.file.misc.EmptyHolder;
import app.folder.model.FolderState;
import app.scan.stub.ScanOptions;

import com.dorrador.bigbang.ocr.file.ui.activity.PPTPreviewActivity;

import org.greenrobot.eventbus.EventBus;

public final class PptFinishTask implements Runnable {

    public final PPTPreviewActivity activity;

    public PptFinishTask(PPTPreviewActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        EventBus.getDefault().post(new ScanOptions(true));
        // The second argument is 1 ^ 1 = 0 when AppInfo.enabled and 1 ^ 0 = 1 otherwise. viewModel.folder
        // must be non-null.
        EventBus.getDefault().post(new FolderState(activity.viewModel.folder.getId(), 1 ^ (AppInfo.enabled ? 1 : 0)));
        EventBus.getDefault().post(new EmptyHolder());
        // Finishing comes last, after all three events have been posted.
        activity.finish();
    }
}
