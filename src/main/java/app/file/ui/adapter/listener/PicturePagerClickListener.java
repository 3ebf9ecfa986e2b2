/*
 * Click handler bound to one picture page that passes the page's stored position to the adapter's
 * page click listener, and does nothing when none is set.
 */
package app.file.ui.adapter.listener;

import android.view.View;

import com.dorrador.bigbang.ocr.file.ui.adapter.PicturePagerAdapter;

public final class PicturePagerClickListener implements View.OnClickListener {
    public final PicturePagerAdapter adapter;

    public final int position;

    public PicturePagerClickListener(PicturePagerAdapter picturePagerAdapter, int position) {
        this.adapter = picturePagerAdapter;
        this.position = position;
    }

    @Override
    public final void onClick(View view) {
        PicturePagerAdapter pagerAdapter = this.adapter;
        int position = this.position;
        // The listener is fetched at click time, so swapping or clearing it on the adapter takes
        // effect for pages that are already bound.
        PicturePagerAdapter.PageClickListener pageClickListener = pagerAdapter.pageListener;
        if (pageClickListener != null) {
            pageClickListener.onPageClick(position);
        }
    }
}
