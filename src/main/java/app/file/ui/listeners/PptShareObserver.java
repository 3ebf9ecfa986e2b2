/*
 * Shares the file at each posted path through the activity's export helper, using the helper's own
 * share type and share bean, then dismisses the helper's dialogs. With no helper the path is
 * dropped and nothing happens.
 */
package app.file.ui.listeners;

import androidx.lifecycle.Observer;

import app.share2.ShareHandler;

import com.dorrador.bigbang.ocr.file.ui.activity.PPTPreviewActivity;

public final class PptShareObserver implements Observer {

    public final PPTPreviewActivity activity;

    public PptShareObserver(PPTPreviewActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onChanged(Object obj) {
        String path = (String) obj;
        ShareHandler shareHandler = activity.exportDialogHelper;
        if (shareHandler != null) {
            shareHandler.shareFileToTarget(shareHandler.shareType, shareHandler.shareBean, path);
            activity.exportDialogHelper.dismissDialogs();
        }
    }
}
