/*
 * Cancel handler of the mode-switch dialog: it moves the picker back to the saved mode index, so
 * the pages already taken are kept, and reports the cancel click.
 */
package app.scan.ui.listener;

import android.view.View;

import com.dorrador.bigbang.ocr.scan.ui.ScannerActivity;
import app.fileops.VCodeTracker;

public final class ScanTypeCancelClickListener implements View.OnClickListener {
    public final ScannerActivity activity;

    public ScanTypeCancelClickListener(ScannerActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        ScannerActivity activity = this.activity;
        activity.mHorizontalSelectedView.setSelectedPosition(activity.savedIndex);
        VCodeTracker.INSTANCE.reportClick("dialog_switch_scantype_cancel", "", false);
    }
}
