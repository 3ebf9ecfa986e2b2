/*
 * Passes the path of a local save on to the activity's FolderRenamer, which it creates once for
 * the activity's folder with a ScanFileListFolderListener.
 */
package app.file.ui.listeners;

import app.share2.FolderRenamer;
import app.share2.ShareHandler;

import com.dorrador.bigbang.ocr.file.ui.activity.ScanFileListActivity;

public final class ScanFileListLocalSaveCallback implements ShareHandler.LocalSaveCallback {
    public final ScanFileListActivity activity;

    public ScanFileListLocalSaveCallback(ScanFileListActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onPathReady(String path) {
        ScanFileListActivity activity = this.activity;
        // The renamer is kept in renameDialog and reused, so later saves rename through the same
        // instance.
        if (activity.renameDialog == null) {
            activity.renameDialog = new FolderRenamer(activity, activity.folder, new ScanFileListFolderListener(activity));
        }
        activity.renameDialog.rename(path);
    }
}
