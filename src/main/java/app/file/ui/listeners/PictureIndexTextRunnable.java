/*
 * Runnable that writes a one-based "current/total" page label into the activity's index TextView.
 */
package app.file.ui.listeners;

import android.widget.TextView;

import com.dorrador.bigbang.ocr.file.ui.activity.PictureEditActivity;

public final class PictureIndexTextRunnable implements Runnable {
    public final PictureEditActivity activity;
    public final int index;
    public final int total;

    public PictureIndexTextRunnable(PictureEditActivity activity, int index, int total) {
        this.activity = activity;
        this.index = index;
        this.total = total;
    }

    @Override
    public final void run() {
        TextView mTvIndex = activity.mTvIndex;
        // index is zero-based and shown one-based. Example: index 2 with total 5 gives "3/5".
        String text = index + 1 + "/" + total;
        if (mTvIndex != null) {
            mTvIndex.setText(text);
        }
    }
}
