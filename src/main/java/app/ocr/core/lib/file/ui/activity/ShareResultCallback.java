package app.ocr.core.lib.file.ui.activity;

import com.dorrador.bigbang.ocr.file.ui.activity.DocPictureListActivity;

import app.share2.FolderRenamer;
import app.share2.ShareHandler;

/**
 * A name entered in the share sheet's rename box: the document takes it as its own name.
 */
public final class ShareResultCallback implements ShareHandler.LocalSaveCallback {
    public final DocPictureListActivity activity;

    public ShareResultCallback(DocPictureListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPathReady(String name) {
        if (activity.renameDialog == null) {
            activity.renameDialog = new FolderRenamer(activity, activity.folder, new RenameCallback(activity));
        }
        activity.renameDialog.rename(name);
    }
}
