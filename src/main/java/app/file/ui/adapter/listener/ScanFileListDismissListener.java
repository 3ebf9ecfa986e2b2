/*
 * Dismiss handler for the scan list's tip popups that drops the head of the tip queue and shows
 * the next tip, unless the adapter's loading flag is set.
 */
package app.file.ui.adapter.listener;

import android.widget.PopupWindow;

import com.dorrador.bigbang.ocr.file.ui.adapter.ScanFileListAdapter;

public final class ScanFileListDismissListener implements PopupWindow.OnDismissListener {
    public final ScanFileListAdapter adapter;
    public ScanFileListDismissListener(ScanFileListAdapter scanFileListAdapter) {
        this.adapter = scanFileListAdapter;
    }

    @Override
    public final void onDismiss() {
        ScanFileListAdapter listAdapter = this.adapter;
        if (!listAdapter.loading) {
            // Assumes the tip list still holds the popup being dismissed; remove(0) on an empty
            // list throws.
            listAdapter.tipPopups.remove(0);
            listAdapter.showNextTip();
        }
        // The flag is cleared in both cases, so when it was set only this one dismiss skips
        // advancing the queue.
        listAdapter.loading = false;
    }
}
