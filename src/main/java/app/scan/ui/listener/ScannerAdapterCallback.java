package app.scan.ui.listener;

import com.dorrador.bigbang.ocr.scan.ui.ScannerActivity;
import ocr.scan.anim.update.ScannerCallback;

/**
 * Holds the activity for the scanner callback; no methods are overridden here.
 */
public final class ScannerAdapterCallback implements ScannerCallback {
    public final ScannerActivity activity;

    public ScannerAdapterCallback(ScannerActivity activity) {
        this.activity = activity;
    }
}
