/*
 * Handles the cancel button of the share rename dialog. It sets the owner's statistics tag to "0",
 * reports the click with the owner's file type, picture count and rename parameters, closes the
 * dialog, and then sets the popup type from the owner's filesMode.
 */
package app.share2;

import android.view.View;

import app.fileops.VCodeTracker;

public class RenameCancelListener implements View.OnClickListener {
    public final ShareHandler owner;

    public RenameCancelListener(ShareHandler owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        this.owner.statsTag = "0";
        VCodeTracker.INSTANCE.trackShare("dialog_rename_cancel", true, owner.fileType, owner.pictureCount,
                owner.buildStatParams("rename"));
        this.owner.dismissRenameDialog();
        VCodeTracker.INSTANCE.popupType = this.owner.filesMode ? "share_files" : "share";
    }
}
