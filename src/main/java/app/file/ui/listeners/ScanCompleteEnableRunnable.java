/*
 * Re-enables the activity's photo layout when it runs.
 */
package app.file.ui.listeners;

import com.dorrador.bigbang.ocr.file.ui.activity.ScanCompleteActivity;

public final class ScanCompleteEnableRunnable implements Runnable {
    public final ScanCompleteActivity activity;

    public ScanCompleteEnableRunnable(ScanCompleteActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        // Runs as a separate Runnable so the layout can be re-enabled later, for example after a
        // post or a delay.
        this.activity.photoLayout.setEnabled(true);
    }
}
