/*
 * Redraws the whole pager whenever loadImagesResult changes; the Boolean itself is not read, and
 * LoadImagesTask posts true.
 */
package core.app.base.module.file.ui.listener;

import androidx.lifecycle.Observer;

import com.dorrador.bigbang.ocr.file.ui.activity.A4AdjustActivity;

/** The pictures are read: the pager shows them. */
public final class ImagesLoadedObserver implements Observer<Boolean> {
    public final A4AdjustActivity activity;

    public ImagesLoadedObserver(A4AdjustActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onChanged(Boolean value) {
        activity.mPagerAdapter.notifyDataSetChanged();
    }
}
