/*
 * Tap handler for one picture page; on click it passes the stored position to the adapter's page
 * click listener when one is registered.
 */
package app.file.ui.adapter.listener;

import android.view.View;

import com.dorrador.bigbang.ocr.file.ui.adapter.PicturePagerAdapter;

public final class PicturePagerTapListener implements View.OnClickListener {
    public final int pos;

    public final PicturePagerAdapter adapter;

    public PicturePagerTapListener(PicturePagerAdapter picturePagerAdapter, int position) {
        this.adapter = picturePagerAdapter;
        this.pos = position;
    }

    @Override
    public final void onClick(View view) {
        PicturePagerAdapter tPicturePagerAdapter = this.adapter;
        int position = this.pos;
        // The null check makes a tap a no-op until a page listener is assigned to the adapter.
        PicturePagerAdapter.PageClickListener pageClickListener = tPicturePagerAdapter.pageListener;
        if (pageClickListener != null) {
            pageClickListener.onPageClick(position);
        }
    }
}
