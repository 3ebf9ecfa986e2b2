/*
 * Writes a progress count into the card page's progress dialog.
 */
package scanner.lib.app.core.file.ui.action;

import com.dorrador.bigbang.ocr.file.ui.activity.CardsCollectionActivity;

/**
 * Shows "done/total" in the card page's progress dialog.
 */
public class ProgressRunnable implements Runnable {
    public final CardsCollectionActivity activity;
    public final int global;
    public final int total;

    public ProgressRunnable(CardsCollectionActivity activity, int global, int total) {
        this.activity = activity;
        this.global = global;
        this.total = total;
    }

    @Override
    public void run() {
        // Does nothing while the page has no progress dialog; global 3 and total 10 show as
        // "3/10".
        if (activity.progressDialog != null) {
            activity.progressDialog.showTip(global + "/" + total);
        }
    }
}
