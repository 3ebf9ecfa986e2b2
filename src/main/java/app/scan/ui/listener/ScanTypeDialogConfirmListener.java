/*
 * Confirm handler of the mode-switch dialog. It drops the pages taken and resets the counters, the
 * hollow card, the album area and the thumbnail. It then applies the pending mode to the picker
 * and the activity and asks the presenter to reset.
 */
package app.scan.ui.listener;

import android.view.View;

import com.dorrador.bigbang.ocr.scan.ui.ScannerActivity;
import app.fileops.VCodeTracker;

public final class ScanTypeDialogConfirmListener implements View.OnClickListener {
    public final ScannerActivity activity;

    public ScanTypeDialogConfirmListener(ScannerActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        ScannerActivity activity = this.activity;
        activity.certificateSideCount = 0;
        activity.pageOffset = 0;
        activity.hollowCardView.setVisibility(View.GONE);
        activity.hollowCardView.clearBitmaps();
        activity.scanAlbumLayout.setVisibility(View.VISIBLE);
        activity.bottomBackView.setVisibility(View.INVISIBLE);
        // Clears the presenter's results so the pages from the old mode are not kept.
        activity.presenter.clearResults();
        activity.documentId = 0L;
        activity.mHorizontalSelectedView.setSelectedPosition(activity.pendingIndex);
        // The new mode comes from pendingIndex; savedIndex is not changed here.
        activity.setSelectModeByIndex(activity.pendingIndex);
        VCodeTracker.INSTANCE.reportClick("dialog_switch_scantype_define", "", false);
        activity.presenter.postReset();
        activity.thumbnailView.setImageBitmap(null);
        // Makes the shutter button fully opaque again.
        activity.setShootAlpha(1.0f);
    }
}
