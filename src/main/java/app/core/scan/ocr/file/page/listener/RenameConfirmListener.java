/*
 * Checks the name typed into the rename dialog and, if it passes, hands the rename and the
 * dialog's filtered label to the fragment's presenter. Each failed check shows one toast and
 * returns with the dialog still open, so the user can edit and try again.
 */
package app.core.scan.ocr.file.page.listener;

import android.text.TextUtils;
import android.view.View;

import app.common.ui.ToastUtils;
import app.folder.FolderListUtils;

import com.dorrador.bigbang.ocr.file.R;
import com.dorrador.bigbang.ocr.file.bean.ScanFolderFile;
import com.dorrador.bigbang.ocr.file.ui.fragment.RecentScannerFragment;
import com.dorrador.bigbang.ocr.file.utils.FolderNameValidator;
import com.dorrador.bigbang.ocr.file.views.FolderEditDialog;

/**
 * Confirm of the recent-scan tab's rename dialog: refuses an empty name, special characters and
 * the name of another item the tab lists, then renames the item (the presenter lists the tab again).
 */
public final class RenameConfirmListener implements View.OnClickListener {
    public final RecentScannerFragment fragment;
    public final FolderEditDialog.Builder builder;
    public final ScanFolderFile folderFile;

    public RenameConfirmListener(RecentScannerFragment fragment, FolderEditDialog.Builder builder, ScanFolderFile folderFile) {
        this.fragment = fragment;
        this.builder = builder;
        this.folderFile = folderFile;
    }

    @Override
    public void onClick(View v) {
        // Trimming comes first, so a name of only spaces counts as empty, and " Scan " is checked
        // and saved as "Scan".
        String name = builder.getEditView().getText().toString().trim();
        if (TextUtils.isEmpty(name)) {
            ToastUtils.show(R.string.file_tips_empty_name);
            return;
        }
        if (FolderNameValidator.containsSpecialChar(name)) {
            ToastUtils.show(R.string.special_char);
            return;
        }
        for (ScanFolderFile file : fragment.scanFolderFiles) {
            // The item being renamed is skipped by identity, so keeping its current name passes.
            // The comparison is case-sensitive, so "Scan" and "scan" can both exist.
            if (file != folderFile && name.equals(file.getName())) {
                ToastUtils.show(R.string.folder1_name_already_exists);
                return;
            }
        }
        fragment.presenter.renameFolder(folderFile, name, FolderListUtils.filterLabel(builder.getFolderLabel()));
        // The dialog is closed only after the rename has been handed to the presenter.
        builder.cancelDialog();
    }
}
