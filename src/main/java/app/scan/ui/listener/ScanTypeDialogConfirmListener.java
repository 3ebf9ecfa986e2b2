package app.scan.ui.listener;

import android.view.View;

import com.dorrador.bigbang.ocr.scan.ui.ScannerActivity;
import app.fileops.VCodeTracker;

public final class ScanTypeDialogConfirmListener implements View.OnClickListener {
    public final ScannerActivity activity;

    public ScanTypeDialogConfirmListener(ScannerActivity activity) {
        this.activity = activity;
    }

    /**
     * Confirming a scan type switch discards the current session. Counters, results and the
     * document id are reset before the pending mode is applied.
     */
    @Override
    public final void onClick(View v) {
        ScannerActivity a = activity;
        a.certificateSideCount = 0;
        a.pageOffset = 0;
        a.hollowCardView.setVisibility(View.GONE);
        a.hollowCardView.clearBitmaps();
        a.scanAlbumLayout.setVisibility(View.VISIBLE);
        a.bottomBackView.setVisibility(View.INVISIBLE);
        a.presenter.clearResults();
        a.documentId = 0L;
        a.mHorizontalSelectedView.setSelectedPosition(a.pendingIndex);
        a.setSelectModeByIndex(a.pendingIndex);
        VCodeTracker.INSTANCE.reportClick("dialog_switch_scantype_define", "", false);
        // The reset is posted after the new mode is selected. Then the thumbnail is cleared and
        // the shoot button set fully opaque.
        a.presenter.postReset();
        a.thumbnailView.setImageBitmap(null);
        a.setShootAlpha(1.0f);
    }
}
