/*
 * Click handler for one image preview tile that flips its checked state through the adapter and
 * then passes the updated selected count to the selection listener, if one is set.
 */
package app.file.ui.adapter.listener;

import android.view.View;

import com.dorrador.bigbang.ocr.file.ui.adapter.ShareImagePreviewAdapter;

public class ShareImagePreviewClickListener implements View.OnClickListener {
    public final ShareImagePreviewAdapter adapter;

    public final int position;

    public ShareImagePreviewClickListener(ShareImagePreviewAdapter shareImagePreviewAdapter, int position) {
        this.adapter = shareImagePreviewAdapter;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        ShareImagePreviewAdapter shareImagePreviewAdapter = this.adapter;
        int position = this.position;
        // Missing or out-of-range state counts as unchecked, so the click checks it: with two
        // states and position 4, setItemChecked gets true.
        if ((shareImagePreviewAdapter.checkedStates == null || position < 0 || position >= shareImagePreviewAdapter.checkedStates.length) ? false : shareImagePreviewAdapter.checkedStates[position]) {
            ShareImagePreviewAdapter.setItemChecked(shareImagePreviewAdapter, position, false);
        } else {
            ShareImagePreviewAdapter.setItemChecked(shareImagePreviewAdapter, position, true);
        }
        ShareImagePreviewAdapter.SelectionListener selectionListener = shareImagePreviewAdapter.selectionListener;
        if (selectionListener != null) {
            // selectedCount is read after setItemChecked, so the listener gets the count that
            // includes this click.
            selectionListener.updateItemSelectedCount(shareImagePreviewAdapter.selectedCount);
        }
    }
}
