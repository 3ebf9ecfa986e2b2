/*
 * Stores each posted folder on the list activity, null included, and shows its name as the toolbar
 * title.
 */
package app.file.ui.listeners;

import android.text.TextUtils;

import androidx.lifecycle.Observer;

import com.dorrador.bigbang.ocr.core.db.entity.Folder;
import com.dorrador.bigbang.ocr.file.ui.activity.ScanFileListActivity;

public final class ScanFileFolderObserver implements Observer {

    public final ScanFileListActivity activity;

    public ScanFileFolderObserver(ScanFileListActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onChanged(Object obj) {
        Folder folder = (Folder) obj;
        activity.folder = folder;
        // A null folder or an empty name leaves the previous title on screen.
        if (folder != null && !TextUtils.isEmpty(folder.getName())) {
            activity.toolBarTitleView.setTitleText(folder.getName());
        }
    }
}
