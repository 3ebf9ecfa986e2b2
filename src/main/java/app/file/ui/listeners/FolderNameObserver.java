package app.file.ui.listeners;

import android.widget.TextView;

import androidx.lifecycle.Observer;

import com.dorrador.bigbang.ocr.core.db.entity.Folder;
import com.dorrador.bigbang.ocr.file.ui.activity.PictureListEditActivity;

public final class FolderNameObserver implements Observer {

    public final PictureListEditActivity activity;

    public FolderNameObserver(PictureListEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onChanged(Object obj) {
        // Expects a non-null Folder. The name is stored in folderName even when the title view is
        // not bound, and the rename dialog is closed either way.
        Folder folder = (Folder) obj;
        activity.folder = folder;
        String name = activity.folderName = folder.getName();
        TextView docNameView = activity.mTvEditlistDocName;
        if (docNameView != null) {
            docNameView.setText(name);
        }
        activity.dismissFolderDialog();
    }
}
