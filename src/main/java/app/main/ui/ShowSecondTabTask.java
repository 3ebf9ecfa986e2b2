/*
 * Runnable that moves the main pager to page 1, the file container, without a smooth scroll, so it
 * can be posted.
 */
package app.main.ui;

import com.dorrador.bigbang.ocr.fragment.MainFragment;

public final class ShowSecondTabTask implements Runnable {
    public final MainFragment fragment;

    public ShowSecondTabTask(MainFragment mainFragment) {
        this.fragment = mainFragment;
    }

    @Override
    public final void run() {
        this.fragment.mainViewPager.setCurrentItem(1, false);
    }
}
