/*
 * Reports the folder share dialog's compress switch as an on or off stats event, using that
 * dialog's share type name with the owner's stats tag and picture count. Unlike
 * CompressSwitchListener, it does not notify a done listener.
 */
package app.share2;

import com.dorrador.bigbang.ocr.file.views.CommonShareDialog;

import app.fileops.VCodeTracker;

public final class ShareCompressListener implements CommonShareDialog.SwitchCompressListener {
    public final ShareHandler owner;

    public ShareCompressListener(ShareHandler owner) {
        this.owner = owner;
    }

    @Override
    public void onChecked(boolean checked) {
        ShareHandler owner = this.owner;

        String sg = owner.getTypeName(owner.folderShareDialog.getShareType());
        if (checked) {
            VCodeTracker.INSTANCE.reportShareEvent("compress_file_on", owner.statsTag,
                    sg, owner.pictureCount, owner.buildStatParams("share"));
        } else {
            VCodeTracker.INSTANCE.reportShareEvent("compress_file_off", owner.statsTag,
                    sg, owner.pictureCount, owner.buildStatParams("share"));
        }
    }
}
