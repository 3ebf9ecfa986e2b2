/*
 * On each snap, reads the position back from activity.getCurrentPosition rather than the position
 * argument and stores it as currentIndex. It then updates the arrows with false and refreshes the
 * current page, in that order.
 */
package core.app.base.module.file.ui.listener;

import com.dorrador.bigbang.ocr.file.ui.callback.RvViewPageChangeListener;

import com.dorrador.bigbang.ocr.file.ui.activity.A4AdjustActivity;

/** A page snapped in the pager: it becomes the current page. */
public final class PagerPageChangeCallback implements RvViewPageChangeListener.PageSelectedListener {
    public final A4AdjustActivity activity;

    public PagerPageChangeCallback(A4AdjustActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageSelected(int position) {
        activity.currentIndex = activity.getCurrentPosition();
        activity.updateArrowState(false);
        activity.refreshCurrentPage();
    }
}
