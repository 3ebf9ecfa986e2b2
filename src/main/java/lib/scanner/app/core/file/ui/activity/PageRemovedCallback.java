/*
 * After the pager drops a page, recomputes the 1-based current page and rewrites the "n/total"
 * label.
 */
package lib.scanner.app.core.file.ui.activity;

import com.dorrador.bigbang.ocr.file.ui.activity.PictureDetailActivity;
import com.dorrador.bigbang.ocr.file.ui.adapter.PictureDetailAdapter;

/**
 * A page gone from the picture detail pager: the "n/total" label follows.
 */
public final class PageRemovedCallback implements PictureDetailAdapter.AdapterCallback {
    public final PictureDetailActivity activity;

    public PageRemovedCallback(PictureDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageRemoved(int position) {
        // Clamps to the last remaining index: removing index 4 of 5 leaves 4 pages, so min(4, 3) +
        // 1 = 4 and the label reads 4/4; with no pages left it reads 0/0.
        activity.currentPage = Math.min(position, activity.scanFiles.size() - 1) + 1;
        activity.tvIndex.setText(activity.currentPage + "/" + activity.scanFiles.size());
    }
}
