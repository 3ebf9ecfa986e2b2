/*
 * Sets the A4 list edit page's index label to a one-based position over the total, and skips the
 * update when the label is absent.
 */
package app.file.ui.listeners;

import android.widget.TextView;

import com.dorrador.bigbang.ocr.file.ui.activity.DocA4ListEditActivity;
import com.dorrador.bigbang.ocr.file.ui.activity.PictureEditActivity;

public final class PageIndexRunnable implements Runnable {
    public final DocA4ListEditActivity activity;
    public final int index;
    public final int total;

    public PageIndexRunnable(DocA4ListEditActivity activity, int index, int total) {
        this.activity = activity;
        this.index = index;
        this.total = total;
    }

    @Override
    public final void run() {
        PictureEditActivity pictureActivity = activity;
        TextView mTvIndex = pictureActivity.mTvIndex;
        // index is zero-based: index 0 with total 4 shows 1/4. Evaluation runs left to right, so
        // index + 1 is summed as an integer before it is joined to the string.
        String indexText = index + 1 + "/" + total;
        if (mTvIndex != null) {
            mTvIndex.setText(indexText);
        }
    }
}
