/*
 * Runnable that writes a page counter into the activity's index view from values fixed at
 * construction.
 */
package app.scan.lib.core.file.ui.activity;

import com.dorrador.bigbang.ocr.file.ui.activity.A4DetailActivity;

/** Shows "n/total" in the page index (n counted from 1). */
public final class IndexTextRunnable implements Runnable {
    public final A4DetailActivity activity;
    public final int index;
    public final int total;

    public IndexTextRunnable(A4DetailActivity activity, int index, int total) {
        this.activity = activity;
        this.index = index;
        this.total = total;
    }

    @Override
    public void run() {
        // index is zero-based, so index 0 with total 5 shows "1/5".
        activity.mTvIndex.setText((index + 1) + "/" + total);
    }
}
