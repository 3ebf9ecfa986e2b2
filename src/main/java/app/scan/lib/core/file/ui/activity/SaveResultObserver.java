/*
 * Observer of the save result: any posted value closes the activity through
 * closeWithResultFragment, and the number itself is never read.
 */
package app.scan.lib.core.file.ui.activity;

import androidx.lifecycle.Observer;

import com.dorrador.bigbang.ocr.file.ui.activity.A4DetailActivity;

/** The turned pictures are stored: the page closes. */
public final class SaveResultObserver implements Observer<Integer> {
    public final A4DetailActivity activity;

    public SaveResultObserver(A4DetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onChanged(Integer value) {
        activity.closeWithResultFragment();
    }
}
