/*
 * Keeps the position it was built with and, on a tap, passes it as an item click to the adapter's
 * current click listener, cast to PhotoActionHandler; with no listener set the tap is ignored.
 */
package ext.ocr.app.base.file.ui.adapter;

import android.view.View;

import com.dorrador.bigbang.ocr.file.ui.adapter.A4PictureDetailAdapter;
import com.dorrador.bigbang.ocr.file.ui.listener.PhotoActionHandler;

/**
 * A tap on a page's watermark counts as a tap on the page.
 */
public final class PhotoClickListener implements View.OnClickListener {
    public final A4PictureDetailAdapter adapter;
    public final int position;

    public PhotoClickListener(A4PictureDetailAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        if (adapter.clickListener != null) {
            ((PhotoActionHandler) adapter.clickListener).onItemClick(position);
        }
    }
}
