/*
 * Rename callback for the scan-complete page: the new name is shown in the folder label, handed to
 * the share helper as its file name, and announced with an update_folder_data event on the default
 * EventBus.
 */
package app.file.ui.listeners;

import android.widget.TextView;

import app.share2.FolderRenamer;
import app.share2.ShareHandler;
import app.util.StringUtils;

import com.dorrador.bigbang.ocr.file.ui.activity.ScanCompleteActivity;

public final class FolderNameListener implements FolderRenamer.RenameCallback {
    public final ScanCompleteActivity activity;

    public FolderNameListener(ScanCompleteActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onSearchQueryChanged(String newName) {
        TextView folderNameText = activity.folderNameText;
        // Either target may be null; each update is skipped on its own, and the event is posted
        // regardless.
        if (folderNameText != null) {
            folderNameText.setText(newName);
        }

        ShareHandler shareHelper = activity.shareHelper;
        if (shareHelper != null) {
            shareHelper.setFileName(newName);
        }

        StringUtils.postEvent("update_folder_data", 1024, org.greenrobot.eventbus.EventBus.getDefault());
    }
}
