/*
 * Handles the share dialog's compress switch. It passes the new state to the owner's done listener
 * when one is set, then reports a compress on or off stats event with the owner's share type name,
 * stats tag and picture count.
 */
package app.share2;


import app.fileops.VCodeTracker;

import com.dorrador.bigbang.ocr.file.views.CommonShareDialog;

public final class CompressSwitchListener implements CommonShareDialog.SwitchCompressListener {
    public final ShareHandler owner;

    public CompressSwitchListener(ShareHandler owner) {
        this.owner = owner;
    }

    @Override
    public void onChecked(boolean checked) {
        ShareHandler owner = this.owner;

        ShareHandler.ShareDoneListener listener = owner.doneListener;
        if (listener != null) {
            listener.onCompressChecked(checked);
        }

        // shareDialog must be non-null here, since its share type is read on every toggle.
        String sg = owner.getTypeName(owner.shareDialog.getShareType());
        if (checked) {
            VCodeTracker.INSTANCE.reportShareEvent("compress_file_on", owner.statsTag,
                    sg, owner.pictureCount, owner.buildStatParams("share"));
        } else {
            VCodeTracker.INSTANCE.reportShareEvent("compress_file_off", owner.statsTag,
                    sg, owner.pictureCount, owner.buildStatParams("share"));
        }
    }
}
