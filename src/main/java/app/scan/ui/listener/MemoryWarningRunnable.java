/*
 * When run, shows the activity's low-memory hint with a title, a hint text and two button labels,
 * all taken from string resources.
 */
package app.scan.ui.listener;

import com.dorrador.bigbang.ocr.scan.R;
import com.dorrador.bigbang.ocr.scan.ui.ScannerActivity;

public final class MemoryWarningRunnable implements Runnable {
    public final ScannerActivity activity;

    public MemoryWarningRunnable(ScannerActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        ScannerActivity activity = this.activity;
        activity.showMemoryHint(activity.getString(R.string.insufficient_memory_space), activity.getString(R.string.insufficient_memory_space_hint), activity.getString(R.string.not_cleaned_up), activity.getString(R.string.proceed_clean_up));
    }
}
