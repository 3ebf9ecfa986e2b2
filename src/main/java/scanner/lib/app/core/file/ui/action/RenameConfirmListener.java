/*
 * Checks the typed name, then applies it to the folder, the page and storage.
 */
package scanner.lib.app.core.file.ui.action;

import android.text.TextUtils;
import android.view.View;

import app.common.ui.ToastUtils;
import app.thread.ThreadPool;
import app.util.AppUtils;

import com.dorrador.bigbang.ocr.core.db.entity.Folder;
import com.dorrador.bigbang.ocr.file.R;
import com.dorrador.bigbang.ocr.file.ui.activity.CardsCollectionActivity;
import com.dorrador.bigbang.ocr.file.views.FolderEditDialog;

/**
 * Renames the cards' document to the name typed: not empty and no other folder's name (the page's
 * folders list); the new name shows as the title and is stored.
 */
public class RenameConfirmListener implements View.OnClickListener {
    public final CardsCollectionActivity activity;
    public final FolderEditDialog.Builder builder;
    public final Folder folder;

    public RenameConfirmListener(CardsCollectionActivity activity, FolderEditDialog.Builder builder, Folder folder) {
        this.activity = activity;
        this.builder = builder;
        this.folder = folder;
    }

    @Override
    public void onClick(View v) {
        String name = builder.getEditView().getText().toString().trim();
        // Blank or spaces-only input does nothing and the dialog stays open.
        if (TextUtils.isEmpty(name)) {
            return;
        }
        for (Folder other : activity.folders) {
            // Exact, case-sensitive match against other folders only: with folders A (id 1) and B
            // (id 2), renaming folder 1 to B is refused, while A is allowed.
            if (name.equals(other.getName()) && !TextUtils.equals(other.getId(), folder.getId())) {
                ToastUtils.show(activity.getString(R.string.folder1_name_already_exists));
                return;
            }
        }
        // The on-screen change is made at once; the stored rename then runs on the thread pool
        // with the current time and the folder's label.
        builder.cancelDialog();
        folder.setName(name);
        activity.cardName = name;
        activity.showCardName(name);
        ThreadPool.getInstance().execute(() ->
                AppUtils.getScanService().renameFile(folder.getId(), name, System.currentTimeMillis(), folder.getLabel()));
    }
}
