/*
 * Closes the rename dialog when cancel is clicked. Nothing typed is read or validated, so the item
 * keeps its name.
 */
package app.core.scan.ocr.file.page.listener;

import android.view.View;

import com.dorrador.bigbang.ocr.file.ui.fragment.RecentScannerFragment;
import com.dorrador.bigbang.ocr.file.views.FolderEditDialog;

/** Cancel of the recent-scan tab's rename dialog. */
public final class RenameCancelListener implements View.OnClickListener {
    public final RecentScannerFragment fragment;
    public final FolderEditDialog.Builder builder;

    public RenameCancelListener(RecentScannerFragment fragment, FolderEditDialog.Builder builder) {
        this.fragment = fragment;
        this.builder = builder;
    }

    @Override
    public void onClick(View v) {
        builder.cancelDialog();
    }
}
