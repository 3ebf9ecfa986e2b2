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
        ScannerActivity a = activity;
        a.showMemoryHint(a.getString(R.string.insufficient_memory_space), a.getString(R.string.insufficient_memory_space_hint), a.getString(R.string.quit_shoot), a.getString(R.string.proceed_clean_up));
    }
}
