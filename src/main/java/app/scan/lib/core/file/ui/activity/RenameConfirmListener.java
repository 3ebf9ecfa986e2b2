/*
 * Click listener for the rename dialog's confirm button that reads the builder's edit view,
 * renames the folder in memory and in storage, and tells the activity.
 */
package app.scan.lib.core.file.ui.activity;

import android.view.View;

import com.dorrador.bigbang.ocr.file.ui.activity.A4DetailActivity;
import com.dorrador.bigbang.ocr.file.views.FolderEditDialog;

import app.util.AppUtils;

/** The rename dialog's confirm: the typed name is stored as the document's and shown. */
public final class RenameConfirmListener implements View.OnClickListener {
    public final A4DetailActivity activity;
    public final FolderEditDialog.Builder builder;

    public RenameConfirmListener(A4DetailActivity activity, FolderEditDialog.Builder builder) {
        this.activity = activity;
        this.builder = builder;
    }

    @Override
    public void onClick(View v) {
        String name = builder.getEditView().getText().toString().trim();
        // Whitespace-only input trims to empty and skips both the in-memory and the stored rename.
        if (!name.isEmpty()) {
            activity.folder.setName(name);
            // The store write runs as a heavy task off the click, with the current time as the
            // change time and the folder's own label kept.
            activity.viewModel.postHeavyTask(() -> AppUtils.getScanService().renameFile(activity.folder.getId(),
                    name, System.currentTimeMillis(), activity.folder.getLabel()));
        }
        // Reached on every tap, the empty-name case included.
        activity.onFolderRenamed(name);
    }
}
