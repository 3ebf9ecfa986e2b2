/*
 * Stores each list it receives as activity.copyPictures, replacing the earlier reference; the list
 * itself is kept, not copied, so later changes to it show through.
 */
package core.app.base.module.file.ui.listener;

import androidx.lifecycle.Observer;
import java.util.ArrayList;
import com.dorrador.bigbang.ocr.core.db.entity.ScanFile;

import com.dorrador.bigbang.ocr.file.ui.activity.A4AdjustActivity;

/** The pages as they were on opening, for the edit report. */
public final class CopyPicturesObserver implements Observer<ArrayList<ScanFile>> {
    public final A4AdjustActivity activity;

    public CopyPicturesObserver(A4AdjustActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onChanged(ArrayList<ScanFile> value) {
        activity.copyPictures = value;
    }
}
