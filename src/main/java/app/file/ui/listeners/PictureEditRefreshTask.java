/*
 * When run, resets the pager list's scroll to the current position of the activity held by the
 * given presenter, so the call can be posted or delayed.
 */
package app.file.ui.listeners;

import app.util.AppUtils;

public final class PictureEditRefreshTask implements Runnable {

    public final PictureEditControllerListener presenter;

    public PictureEditRefreshTask(PictureEditControllerListener presenter) {
        this.presenter = presenter;
    }

    @Override
    public final void run() {
        AppUtils.resetScroll(presenter.activity.mPagerRecyclerView, presenter.activity.currentPosition);
    }
}
