package app.scan.listener;

import com.dorrador.bigbang.ocr.scan.R;
import com.dorrador.bigbang.ocr.scan.ui.ScannerActivity;

/**
 * Shows the storage hint when too little space is left to shoot: quit or clean up.
 */
public final class LowMemoryRunnable implements Runnable {
    public final ScannerActivity activity;

    public LowMemoryRunnable(ScannerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        ScannerActivity activity = this.activity;
        activity.showMemoryHint(activity.getString(R.string.insufficient_memory_space), activity.getString(R.string.insufficient_memory_space_hint), activity.getString(R.string.quit_shoot), activity.getString(R.string.proceed_clean_up));
    }
}
