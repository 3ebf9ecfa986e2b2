/*
 * Closes the rename dialog through its builder when cancel is pressed. No rename happens, and
 * unlike a confirmed rename, the archive tab stays in select mode.
 */
package app.core.base.main.file.ui.listener;

import android.view.View;

import com.dorrador.bigbang.ocr.file.ui.fragment.FolderClassifyFragment;
import com.dorrador.bigbang.ocr.file.views.FolderEditDialog;

/** Cancel of the archive tab's rename dialog. */
public final class RenameCancelListener implements View.OnClickListener {
    public final FolderClassifyFragment fragment;
    public final FolderEditDialog.Builder builder;

    public RenameCancelListener(FolderClassifyFragment fragment, FolderEditDialog.Builder builder) {
        this.fragment = fragment;
        this.builder = builder;
    }

    @Override
    public void onClick(View v) {
        builder.cancelDialog();
    }
}
