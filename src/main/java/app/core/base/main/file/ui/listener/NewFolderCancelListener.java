/*
 * Closes the new-folder dialog through its builder when cancel is pressed. Nothing is created, and
 * the archive tab's list and selection are left as they were.
 */
package app.core.base.main.file.ui.listener;

import android.view.View;

import com.dorrador.bigbang.ocr.file.ui.fragment.FolderClassifyFragment;
import com.dorrador.bigbang.ocr.file.views.FolderEditDialog;

/** Cancel of the archive tab's new-folder dialog. */
public final class NewFolderCancelListener implements View.OnClickListener {
    public final FolderClassifyFragment fragment;
    public final FolderEditDialog.Builder builder;

    public NewFolderCancelListener(FolderClassifyFragment fragment, FolderEditDialog.Builder builder) {
        this.fragment = fragment;
        this.builder = builder;
    }

    @Override
    public void onClick(View v) {
        builder.cancelDialog();
    }
}
