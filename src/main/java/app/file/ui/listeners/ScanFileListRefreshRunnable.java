/*
 * Redraws the list's item decorations. If the adapter's tip popup is showing, it marks the adapter
 * as loading, dismisses the popup and posts a TipsLayoutTask for that popup onto its anchor view.
 */
package app.file.ui.listeners;

import androidx.recyclerview.widget.RecyclerView;

import app.ui.popup.TipsLayoutTask;
import app.ui.popup.TipsPopup;

import com.dorrador.bigbang.ocr.file.ui.activity.ScanFileListActivity;
import com.dorrador.bigbang.ocr.file.ui.adapter.ScanFileListAdapter;

public final class ScanFileListRefreshRunnable implements Runnable {

    public final ScanFileListActivity activity;

    @Override
    public final void run() {
        RecyclerView recyclerView = this.activity.mRecyclerView;
        if (recyclerView != null) {
            recyclerView.invalidateItemDecorations();
        }

        ScanFileListAdapter adapter = this.activity.adapter;
        if (adapter.tipPopup != null && adapter.tipPopup.isShowing()) {
            adapter.loading = true;
            adapter.tipPopup.dismiss();
            TipsPopup popup = adapter.tipPopup;
            // Posting to the anchor view runs the task later from the view's message queue rather
            // than inside this call, after the dismiss has returned.
            popup.anchorView.post(new TipsLayoutTask(popup));
        }
    }

    public ScanFileListRefreshRunnable(ScanFileListActivity activity) {
        this.activity = activity;
    }
}
