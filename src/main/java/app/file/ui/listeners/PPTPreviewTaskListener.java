/*
 * Passes the path of a locally saved PPT on to the activity's FolderRenamer, which it creates with
 * a PptTitleCallback on first use.
 */
package app.file.ui.listeners;

import app.share2.FolderRenamer;
import app.share2.ShareHandler;

import com.dorrador.bigbang.ocr.file.ui.activity.PPTPreviewActivity;

public final class PPTPreviewTaskListener implements ShareHandler.LocalSaveCallback {
    public final PPTPreviewActivity activity;

    public PPTPreviewTaskListener(PPTPreviewActivity activity) {
        this.activity = activity;
    }

    @Override
        public final void onPathReady(String path) {
            PPTPreviewActivity activity = this.activity;
            // The renamer is built once per activity from the view model's folder, and later saves
            // reuse it.
            if (activity.folderRenamer == null) {
                activity.folderRenamer = new FolderRenamer(activity, activity.viewModel.folder, new PptTitleCallback(activity));
            }
            activity.folderRenamer.rename(path);
        }
}
