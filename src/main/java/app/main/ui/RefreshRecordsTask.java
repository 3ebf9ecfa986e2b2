/*
 * Redraws the main fragment's bottom tab background, reading screen size and orientation anew each
 * time it runs.
 */
package app.main.ui;

import com.dorrador.bigbang.ocr.fragment.MainFragment;

public final class RefreshRecordsTask implements Runnable {
    public final MainFragment fragment;

    public RefreshRecordsTask(MainFragment mainFragment) {
        this.fragment = mainFragment;
    }

    @Override
    public final void run() {
        MainFragment mainFragment = this.fragment;
        mainFragment.updateBottomTabBg(mainFragment.isLargeScreen(), mainFragment.isLandscape());
    }
}
