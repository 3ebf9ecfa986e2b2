/*
 * Watches a list of changed ScanFiles and refreshes each matching page in PictureEditActivity. It
 * finds each page by looking the file up in the activity's scanFiles list.
 */
package app.file.ui.listeners;

import androidx.lifecycle.Observer;

import com.dorrador.bigbang.ocr.core.db.entity.ScanFile;
import com.dorrador.bigbang.ocr.file.ui.activity.PictureEditActivity;

import java.util.Iterator;
import java.util.List;
import java.util.Objects;

public final class PictureEditFilesObserver implements Observer {
    public final PictureEditActivity activity;

    public PictureEditFilesObserver(PictureEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onChanged(Object obj) {
        PictureEditActivity activity = this.activity;
        List list = (List) obj;
        Objects.requireNonNull(activity);
        Iterator it = list.iterator();
        while (it.hasNext()) {
            // indexOf compares files with equals. A file that is not in scanFiles yields -1, and
            // that value is passed to notifyPageChanged unchanged.
            activity.notifyPageChanged(activity.scanFiles.indexOf((ScanFile) it.next()));
        }
    }
}
