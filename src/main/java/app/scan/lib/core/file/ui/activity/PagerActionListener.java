/*
 * Pager action listener that sends page taps to the activity's status and watermark taps to its
 * watermark cache.
 */
package app.scan.lib.core.file.ui.activity;

import com.dorrador.bigbang.ocr.file.ui.adapter.A4PagerAdapter;

import com.dorrador.bigbang.ocr.file.ui.activity.A4DetailActivity;

/** Taps on the pager: a page switches the full-screen view, a watermark opens its text. */
public final class PagerActionListener implements A4PagerAdapter.PageActionListener {
    public final A4DetailActivity activity;

    public PagerActionListener(A4DetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageClick(int position) {
        // A tap toggles BROWSER and NORMAL; from any other status a tap goes to BROWSER.
        activity.setStatus(activity.status == A4DetailActivity.Status.BROWSER
                ? A4DetailActivity.Status.NORMAL : A4DetailActivity.Status.BROWSER);
    }

    @Override
    public void onWatermarkClick(int position) {
        // The file at the tapped position is looked up through the page repository and handed to
        // the cache.
        activity.watermarkCache.addWatermark(activity.pageRepository.getPageFile(position));
    }
}
