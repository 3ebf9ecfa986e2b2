/*
 * Undo click handler that removes the most recent scanned file if there is one. It then calls
 * refreshAfterUndo every time, so the screen is refreshed even when the list was null or empty.
 */
package app.scan.ui.listener;

import android.view.View;

import com.dorrador.bigbang.ocr.scan.ui.ScannerActivity;

public final class UndoClickListener implements View.OnClickListener {
    public final ScannerActivity activity;
    public UndoClickListener(ScannerActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        // 撤回
        if (activity.scannedFiles != null && activity.scannedFiles.size() > 0) {
            activity.scannedFiles.remove(activity.scannedFiles.size() - 1);
        }
        activity.refreshAfterUndo();
    }
}
