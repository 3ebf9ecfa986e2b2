/*
 * When a local save path is ready, renames it through one FolderRenamer kept on the activity. The
 * renamer is built on first use with the activity's folder at that moment and a
 * FolderNameListener, then reused.
 */
package app.file.ui.listeners;

import app.share2.FolderRenamer;
import app.share2.ShareHandler;

import com.dorrador.bigbang.ocr.file.ui.activity.ScanCompleteActivity;

public final class ScanCompleteShareCallback implements ShareHandler.LocalSaveCallback {

    public final ScanCompleteActivity activity;

    public ScanCompleteShareCallback(ScanCompleteActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onPathReady(String path) {
        if (activity.renameDialog == null) {
            activity.renameDialog = new FolderRenamer(activity, activity.folder, new FolderNameListener(activity));
        }
        activity.renameDialog.rename(path);
    }
}
