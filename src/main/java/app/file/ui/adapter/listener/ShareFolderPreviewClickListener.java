/*
 * Click handler for one folder preview tile that toggles its selection through the adapter and
 * then passes the adapter's updated selected count to the selection listener.
 */
package app.file.ui.adapter.listener;

import android.view.View;

import com.dorrador.bigbang.ocr.file.ui.adapter.ShareFolderPreviewAdapter;

public class ShareFolderPreviewClickListener implements View.OnClickListener {
    public final ShareFolderPreviewAdapter adapter;

    public final int position;

    public ShareFolderPreviewClickListener(ShareFolderPreviewAdapter shareFolderPreviewAdapter, int position) {
        this.adapter = shareFolderPreviewAdapter;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        ShareFolderPreviewAdapter shareFolderPreviewAdapter = this.adapter;
        int position = this.position;
        boolean[] selected = shareFolderPreviewAdapter.selected;
        // A null array or an out-of-range position counts as unselected, so the click selects it:
        // with three flags and position 5, updateSelection gets true.
        if ((selected == null || position < 0 || position >= selected.length) ? false : selected[position]) {
            ShareFolderPreviewAdapter.updateSelection(shareFolderPreviewAdapter, position, false);
        } else {
            ShareFolderPreviewAdapter.updateSelection(shareFolderPreviewAdapter, position, true);
        }
        // The count is read after updateSelection, so the listener sees the value that includes
        // this toggle.
        ShareFolderPreviewAdapter.OnSelectionChangeListener onSelectionChangeListener = shareFolderPreviewAdapter.listener;
        if (onSelectionChangeListener != null) {
            onSelectionChangeListener.updateItemSelectedCount(shareFolderPreviewAdapter.selectedCount);
        }
    }
}
