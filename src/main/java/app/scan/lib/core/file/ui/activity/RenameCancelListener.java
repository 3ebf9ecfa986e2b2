/*
 * Click listener for the rename dialog's cancel button; it only dismisses the dialog, leaving the
 * folder and title untouched.
 */
package app.scan.lib.core.file.ui.activity;


import com.dorrador.bigbang.ocr.file.ui.activity.A4DetailActivity;

/** The rename dialog's cancel. */
public final class RenameCancelListener implements android.view.View.OnClickListener {
    public final A4DetailActivity activity;

    public RenameCancelListener(A4DetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(android.view.View v) {
        activity.dismissFolderEditDialog();
    }
}
