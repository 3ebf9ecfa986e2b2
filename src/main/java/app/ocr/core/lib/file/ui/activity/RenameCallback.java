package app.ocr.core.lib.file.ui.activity;

import com.dorrador.bigbang.ocr.file.ui.activity.DocPictureListActivity;

import app.share2.FolderRenamer;

/**
 * A document renamed on its picture list: the title shows the new name.
 */
public final class RenameCallback implements FolderRenamer.RenameCallback {
    public final DocPictureListActivity activity;

    public RenameCallback(DocPictureListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSearchQueryChanged(String newName) {
        activity.folder.setName(newName);
        activity.titleView.setText(newName);
    }
}
