/*
 * Keeps the detail screen's document in step with each Folder value it observes.
 */
package app.scan.lib.core.file.ui.activity;

import androidx.lifecycle.Observer;

import com.dorrador.bigbang.ocr.file.ui.activity.A4DetailActivity;

/** The document was renamed: the title shows it. */
public final class FolderReformObserver implements Observer<com.dorrador.bigbang.ocr.core.db.entity.Folder> {
    public final A4DetailActivity activity;

    public FolderReformObserver(A4DetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onChanged(com.dorrador.bigbang.ocr.core.db.entity.Folder value) {
        // The field is replaced because the rename confirm edits and stores activity.folder, so
        // that field must hold the latest value.
        activity.folder = value;
        activity.mTvDocName.setText(value.getName());
    }
}
