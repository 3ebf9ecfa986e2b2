/*
 * Holds an index and a total, both fixed at construction, and writes them into tvIndex as text
 * when run.
 */
package lib.ocr.app.main.file.ui.color;

import com.dorrador.bigbang.ocr.file.ui.activity.ColorAdjustActivity;

/**
 * Shows "index/total" on the colour adjust page.
 */
public final class UpdateIndexRunnable implements Runnable {
    public final ColorAdjustActivity activity;
    public final int index;
    public final int total;

    public UpdateIndexRunnable(ColorAdjustActivity activity, int index, int total) {
        this.activity = activity;
        this.index = index;
        this.total = total;
    }

    @Override
    public void run() {
        // The values are shown as given, so index 3 of total 7 reads "3/7".
        activity.tvIndex.setText(index + "/" + total);
    }
}
