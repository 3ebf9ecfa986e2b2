/*
 * Restores the pager's scroll to the activity's current position, reading the activity through the
 * PictureEditIndexListener that holds it.
 */
package app.file.ui.listeners;

import app.util.AppUtils;

import com.dorrador.bigbang.ocr.file.ui.activity.PictureEditActivity;

public final class PictureEditLayoutRunnable implements Runnable {
    public final PictureEditIndexListener holder;

    public PictureEditLayoutRunnable(PictureEditIndexListener holder) {
        this.holder = holder;
    }

    @Override
    public final void run() {
        // The position is read when the runnable runs, not when it is built, so later page changes
        // are taken into account.
        PictureEditActivity activity = this.holder.activity;
        AppUtils.resetScroll(activity.mPagerRecyclerView, activity.currentPosition);
    }
}
