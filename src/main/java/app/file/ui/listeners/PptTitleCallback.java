/*
 * Tracks title edits from the rename dialog on the PPT preview. A title equal to currentTitle,
 * compared null-safely by TextUtils.equals, clears titleChanged. Any other title is stored and
 * sets titleChanged, and when an export helper exists it also becomes the helper's file name.
 */
package app.file.ui.listeners;

import android.text.TextUtils;

import app.share2.FolderRenamer;
import app.share2.ShareHandler;

import com.dorrador.bigbang.ocr.file.ui.activity.PPTPreviewActivity;

public final class PptTitleCallback implements FolderRenamer.RenameCallback {

    public final PPTPreviewActivity activity;

    public PptTitleCallback(PPTPreviewActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onSearchQueryChanged(String title) {
        if (TextUtils.equals(title, activity.currentTitle)) {
            activity.titleChanged = false;
        } else {
            activity.currentTitle = title;
            activity.titleChanged = true;
            ShareHandler shareHandler = activity.exportDialogHelper;
            if (shareHandler != null) {
                shareHandler.setFileName(title);
            }
        }
    }
}
