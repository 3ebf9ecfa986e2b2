/*
 * Passes page changes of the colour adjust page's picture list to the activity: it stores the
 * selected position in currentPosition, then runs the activity's own onPageSelected.
 */
package lib.ocr.app.main.file.ui.color;

import com.dorrador.bigbang.ocr.file.ui.callback.RvViewPageChangeListener;
import com.dorrador.bigbang.ocr.file.ui.activity.ColorAdjustActivity;

/**
 * The colour adjust page's pictures paged: the page follows the picture shown.
 */
public final class PageSelectedListener implements RvViewPageChangeListener.PageSelectedListener {
    public final ColorAdjustActivity activity;

    public PageSelectedListener(ColorAdjustActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageSelected(int position) {
        // The position is stored before the call, so anything that reads currentPosition during
        // onPageSelected already sees the new value.
        activity.currentPosition = position;
        activity.onPageSelected(position);
    }
}
