/*
 * Handles the cancel button of the scan file list's delete dialog by reporting a click under the
 * key dialog_del_cancel, with an empty second argument and false.
 */
package app.file.ui.listeners;

import android.view.View;

import app.fileops.VCodeTracker;

import com.dorrador.bigbang.ocr.file.ui.activity.ScanFileListActivity;

public class ScanFileListDeleteCancelClickListener implements View.OnClickListener {
    @Override
    public void onClick(View v) {
        // Only records the cancel click.
        VCodeTracker.INSTANCE.reportClick("dialog_del_cancel", "", false);
    }

    public ScanFileListDeleteCancelClickListener(ScanFileListActivity activity) {
    }
}
