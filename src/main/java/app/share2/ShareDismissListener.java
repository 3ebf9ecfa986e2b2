/*
 * When the share dialog closes, resets the tracker's popup type to share_files in files mode and
 * to share otherwise, so events reported afterwards carry that type.
 */
package app.share2;

import android.content.DialogInterface;

import app.fileops.VCodeTracker;

public final class ShareDismissListener implements DialogInterface.OnDismissListener {
    public final ShareHandler owner;

    public ShareDismissListener(ShareHandler owner) {
        this.owner = owner;
    }

    @Override
    public void onDismiss(DialogInterface dialogInterface) {
        ShareHandler owner = this.owner;

        VCodeTracker.INSTANCE.popupType = owner.filesMode ? "share_files" : "share";
    }
}
