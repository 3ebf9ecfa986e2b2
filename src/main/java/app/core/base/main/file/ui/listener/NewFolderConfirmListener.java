/*
 * Checks the typed name three times, and any failed check shows a toast and leaves the dialog
 * open. When all checks pass, it shows the fragment's loading state, asks the presenter to create
 * the folder with the filtered label, and closes the dialog.
 */
package app.core.base.main.file.ui.listener;

import android.text.TextUtils;
import android.view.View;

import app.common.ui.ToastUtils;
import app.folder.FolderListUtils;

import com.dorrador.bigbang.ocr.file.R;
import com.dorrador.bigbang.ocr.file.bean.ScanFolderFile;
import com.dorrador.bigbang.ocr.file.ui.fragment.FolderClassifyFragment;
import com.dorrador.bigbang.ocr.file.utils.FolderNameValidator;
import com.dorrador.bigbang.ocr.file.views.FolderEditDialog;

/**
 * Confirm of the archive tab's new-folder dialog: refuses an empty name, special characters and
 * the name of a folder the tab lists, then creates the folder with the chosen label.
 */
public final class NewFolderConfirmListener implements View.OnClickListener {
    public final FolderClassifyFragment fragment;
    public final FolderEditDialog.Builder builder;

    public NewFolderConfirmListener(FolderClassifyFragment fragment, FolderEditDialog.Builder builder) {
        this.fragment = fragment;
        this.builder = builder;
    }

    @Override
    public void onClick(View v) {
        // Trimming comes first, so a name of only spaces counts as empty, and "  A " is checked
        // and passed on as "A".
        String name = builder.getEditView().getText().toString().trim();
        if (TextUtils.isEmpty(name)) {
            ToastUtils.show(R.string.file_tips_empty_name);
            return;
        }
        if (FolderNameValidator.containsSpecialChar(name)) {
            ToastUtils.show(R.string.special_char);
            return;
        }
        // Only folder entries are compared, and the match is exact and case-sensitive. So "Docs"
        // and "docs" can coexist, and a document with the same name does not block the new folder.
        for (ScanFolderFile file : fragment.folderFiles) {
            if (FolderNameValidator.isFolder(file) && name.equals(file.getName())) {
                ToastUtils.show(R.string.folder1_name_already_exists);
                return;
            }
        }
        // The creation is requested, not awaited: the dialog closes right after, before the folder
        // exists.
        fragment.showLoading();
        fragment.presenter.createFolder(name, FolderListUtils.filterLabel(builder.getFolderLabel()));
        builder.cancelDialog();
    }
}
