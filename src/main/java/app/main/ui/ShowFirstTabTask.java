/*
 * Runnable that moves the main pager to page 0, the home page, without a smooth scroll, so it can
 * be posted.
 */
package app.main.ui;

import com.dorrador.bigbang.ocr.fragment.MainFragment;

public final class ShowFirstTabTask implements Runnable {
    public final MainFragment fragment;

    public ShowFirstTabTask(MainFragment mainFragment) {
        this.fragment = mainFragment;
    }

    @Override
    public final void run() {
        this.fragment.mainViewPager.setCurrentItem(0, false);
    }
}
