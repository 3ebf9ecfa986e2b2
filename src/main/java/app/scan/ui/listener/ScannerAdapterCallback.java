package app.scan.ui.listener;

import com.dorrador.bigbang.ocr.scan.ui.ScannerActivity;
import ocr.scan.anim.update.ScannerCallback;
import ocr.scan.anim.update.WheelPicker;

/**
 * Switches the scanner to the mode picked in the mode picker.
 */
public final class ScannerAdapterCallback implements ScannerCallback {
    public final ScannerActivity activity;

    public ScannerAdapterCallback(ScannerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSelected(WheelPicker<?> picker, int position) {
        activity.setSelectModeByIndex(position);
    }
}
