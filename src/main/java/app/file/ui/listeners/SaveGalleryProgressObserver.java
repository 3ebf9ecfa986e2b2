/*
 * LiveData observer for the gallery-save progress pair (current index, total). It updates or hides
 * the tip text on the cancellable loading dialog.
 */
package app.file.ui.listeners;

import android.util.Pair;

import androidx.lifecycle.Observer;

import com.dorrador.bigbang.ocr.file.R;
import com.dorrador.bigbang.ocr.file.ui.activity.ScanFileListActivity;

public final class SaveGalleryProgressObserver implements Observer {
    public final ScanFileListActivity activity;

    public SaveGalleryProgressObserver(ScanFileListActivity scanFileListActivity) {
        this.activity = scanFileListActivity;
    }

    @Override
    public final void onChanged(Object obj) {
        ScanFileListActivity activity = this.activity;
        Pair pair = (Pair) obj;
        // Progress that arrives while no cancellable dialog exists is ignored.
        if (activity.cancellableLoadingDialog != null) {
            // Only multi-file saves show a count. Example: the pair (2, 5) fills the progress
            // string with 2 and 5; a total of 1 hides the tip.
            if (((Integer) pair.second).intValue() > 1) {
                String message = activity.getResources()
                        .getString(R.string.save_bitmap_to_gallery_progress, pair.first, pair.second);
                activity.cancellableLoadingDialog.setTipText(message);
            } else {
                activity.cancellableLoadingDialog.hideTip();
            }
        }
    }
}
