/*
 * Handles the save button of the share rename dialog. It records statsTag "1" and reports the
 * click. It then hands the trimmed name either to the owner's local save callback or to
 * setFileName.
 */
package app.share2;

import android.text.TextUtils;
import android.view.View;

import app.common.ui.ToastUtils;
import app.fileops.VCodeTracker;

import com.dorrador.bigbang.ocr.file.R;
import com.dorrador.bigbang.ocr.file.views.FolderEditDialog;

public class RenameConfirmListener implements View.OnClickListener {
    public final ShareHandler owner;
    public final FolderEditDialog.Builder builder;

    public RenameConfirmListener(ShareHandler owner, final FolderEditDialog.Builder builder) {
        this.owner = owner;
        this.builder = builder;
    }

    @Override
    public void onClick(View v) {
        // The tag and the click report are recorded before validation, so a rejected empty name
        // still counts as a save click.
        this.owner.statsTag = "1";
        VCodeTracker.INSTANCE.trackShare("dialog_rename_save", true, owner.fileType, owner.pictureCount,
                owner.buildStatParams("rename"));
        final String name = builder.getEditView().getText().toString().trim();
        // A name of only spaces is rejected after trimming, and the dialog stays open.
        if (TextUtils.isEmpty(name)) {
            ToastUtils.show(R.string.file_tips_empty_name);
        } else {
            // A local save callback, when present, takes the name instead of setFileName.
            if (this.owner.localSaveCallback != null) {
                this.owner.localSaveCallback.onPathReady(name);
            } else {
                this.owner.setFileName(name);
            }
            // The popup type is reset only on the successful path, not after the empty-name toast.
            VCodeTracker.INSTANCE.popupType = this.owner.filesMode ? "share_files" : "share";
        }
    }
}
