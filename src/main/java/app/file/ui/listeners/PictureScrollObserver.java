/*
 * Moves the pager to each posted position and updates the index text for the same position. The
 * value must be a non-null Integer, since it is unboxed.
 */
package app.file.ui.listeners;

import androidx.lifecycle.Observer;

import com.dorrador.bigbang.ocr.file.ui.activity.PictureEditActivity;

public final class PictureScrollObserver implements Observer {

    public final PictureEditActivity activity;

    public PictureScrollObserver(PictureEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onChanged(Object obj) {
        int position = (Integer) obj;
        activity.mPagerRecyclerView.scrollToPosition(position);
        activity.updateIndexText(position);
    }
}
