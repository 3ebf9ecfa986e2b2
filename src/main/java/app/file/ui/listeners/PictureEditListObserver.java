/*
 * An androidx lifecycle observer that appends each emitted ScanFileList's entries to the
 * activity's scanFileList; earlier entries are kept, so repeated emissions accumulate.
 */
package app.file.ui.listeners;

import androidx.lifecycle.Observer;

import com.dorrador.bigbang.ocr.common.model.ScanFileList;
import com.dorrador.bigbang.ocr.file.ui.activity.PictureEditActivity;

public final class PictureEditListObserver implements Observer {

    public final PictureEditActivity activity;

    @Override
    public final void onChanged(Object t) {
        activity.scanFileList.addAll(((ScanFileList)t).getAll());
    }

    public PictureEditListObserver(PictureEditActivity activity) {
        this.activity = activity;
    }
}
