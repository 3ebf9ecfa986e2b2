/*
 * Pager selection listener that makes the selected page current and dims the arrows at either end.
 */
package app.scan.lib.core.file.ui.activity;

import com.dorrador.bigbang.ocr.file.ui.callback.RvViewPageChangeListener;

import com.dorrador.bigbang.ocr.file.ui.activity.A4DetailActivity;

/** The pager settled on another page: it becomes the current one. */
public final class PageChangeCallback implements RvViewPageChangeListener.PageSelectedListener {
    public final A4DetailActivity activity;

    public PageChangeCallback(A4DetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageSelected(int position) {
        // Only a real change reloads; reselecting the same position skips refreshCurrentFile.
        if (activity.position != position) {
            activity.position = position;
            activity.refreshCurrentFile();
        }
        int last = activity.pageRepository.getPageCount() - 1;
        // The first alpha/enabled pair reacts to the first page and the second pair to the last
        // page; with one page (last 0) both are 0.25 and disabled.
        activity.setArrowState(position == 0 ? 0.25f : 1f, position != 0, position == last ? 0.25f : 1f, position != last);
    }
}
