/*
 * Passes a tap on a page's watermark on to the pager adapter's item click listener, with the page
 * position captured when this listener was made.
 */
package app.ocr.core.base.file.ui.adapter;

import android.view.View;

import com.dorrador.bigbang.ocr.file.ui.adapter.PictureDetailAdapter;

import app.ocr.core.base.file.ui.activity.PictureDetailClickHandler;

/**
 * A tap on a page's watermark counts as a tap on the page.
 */
public final class PhotoClickListener implements View.OnClickListener {
    public final PictureDetailAdapter adapter;
    /**
     * Fixed when the listener is built, not read from the view at tap time.
     */
    public final int position;

    public PhotoClickListener(PictureDetailAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // With no listener set, the tap does nothing; a listener that is not a
        // PictureDetailClickHandler makes the cast throw ClassCastException.
        if (adapter.itemClickListener != null) {
            ((PictureDetailClickHandler) adapter.itemClickListener).onItemClick(position);
        }
    }
}
