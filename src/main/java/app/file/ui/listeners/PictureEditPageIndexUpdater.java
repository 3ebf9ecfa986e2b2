/*
 * Writes index/total into the picture edit page's index label as given, with no one-based shift.
 */
package app.file.ui.listeners;

import com.dorrador.bigbang.ocr.file.ui.activity.PictureEditActivity;

import java.util.Locale;

public final class PictureEditPageIndexUpdater implements Runnable {
    public final PictureEditActivity activity;
    public final int index;
    public final int total;

    public PictureEditPageIndexUpdater(PictureEditActivity activity, int index, int total) {
        this.activity = activity;
        this.index = index;
        this.total = total;
    }

    @Override
    public final void run() {
        // Locale.US keeps the digits in ASCII; for example, 2 and 5 give 2/5.
        activity.mTvIndex.setText(String.format(Locale.US, "%d/%d", Integer.valueOf(index), Integer.valueOf(total)));
    }
}
