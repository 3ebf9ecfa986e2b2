/*
 * Reacts to a list of removed scan files by dropping each from the list page's data, then either
 * closes the page once nothing is left or refreshes the adapter with a cleared selection; in both
 * cases select mode is left.
 */
package app.file.ui.listeners;

import androidx.lifecycle.Observer;

import com.dorrador.bigbang.ocr.core.db.entity.ScanFile;
import com.dorrador.bigbang.ocr.file.ui.activity.ScanFileListActivity;
import com.dorrador.bigbang.ocr.file.ui.adapter.ScanFileListAdapter;

import java.util.List;

public final class FileRemovedObserver implements Observer {
    public final ScanFileListActivity activity;

    public FileRemovedObserver(ScanFileListActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onChanged(Object t) {
        // The observed value is cast unchecked to a list of ScanFile; remove relies on equals, so
        // each entry drops at most its first match.
        List removed = (List) t;
        for (ScanFile f : (List<ScanFile>) removed) {
            activity.scanFileList.remove(f);
        }

        if (activity.scanFileList.isEmpty()) {
            activity.finish();
        } else {
            activity.adapter.setFileList(activity.scanFileList);
            ScanFileListAdapter adapter = activity.adapter;
            // Checks are cleared before the notify calls, so the redrawn rows and the selection
            // listeners see no old selection.
            ScanFileListAdapter.SelectionState.clearChecked(adapter.selection);
            adapter.notifyDataSetChanged();
            adapter.notifySelectionChanged();
        }

        activity.exitSelectMode();
    }
}
