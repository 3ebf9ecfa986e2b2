package lib.scanner.app.core.file.ui.activity;

import com.dorrador.bigbang.ocr.file.ui.activity.PictureDetailActivity;
import com.dorrador.bigbang.ocr.file.ui.callback.RvViewPageChangeListener;

/**
 * Another page swiped in on the picture detail page: the "n/total" label and the arrows follow,
 * and the page is loaded.
 */
public final class PageChangeCallback implements RvViewPageChangeListener.PageSelectedListener {
    public final PictureDetailActivity activity;

    public PageChangeCallback(PictureDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageSelected(int position) {
        activity.currentPage = position + 1;
        activity.tvIndex.setText(activity.currentPage + "/" + activity.scanFiles.size());
        boolean first = position == 0;
        boolean last = position == activity.scanFiles.size() - 1;
        activity.setArrowState(first ? 0.25f : 1f, !first, last ? 0.25f : 1f, !last);
        activity.loadPage(position);
    }
}
