/*
 * LoadPageTask callback, called on the main thread, that asks the pager adapter to rebind only the
 * loaded position so its new bitmaps get drawn.
 */
package app.scan.lib.core.file.ui.activity;

import app.scan.lib.core.file.viewmodel.LoadPageTask;

import com.dorrador.bigbang.ocr.file.ui.activity.A4DetailActivity;

/** The current page's pictures are loaded: the page is shown. */
public final class PageLoadedCallback implements LoadPageTask.Callback {
    public final A4DetailActivity activity;

    public PageLoadedCallback(A4DetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageLoaded(int position) {
        activity.pagerAdapter.notifyItemChanged(position);
    }
}
