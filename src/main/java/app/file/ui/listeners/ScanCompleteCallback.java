package app.file.ui.listeners;

import app.share2.ShareHandler;

import com.dorrador.bigbang.ocr.file.ui.activity.ScanCompleteActivity;

/**
 * The scan-complete page as the share handler's done listener; it keeps the page's compress
 * switch in step with the sheet's.
 */
public final class ScanCompleteCallback implements ShareHandler.ShareDoneListener {
    public final ScanCompleteActivity activity;

    public ScanCompleteCallback(ScanCompleteActivity activity) {
        this.activity = activity;
    }

    /**
     * Mirrors the share sheet's compress switch onto the page's own switch.
     */
    @Override
    public void onCompressChecked(boolean checked) {
        if (activity.compressSwitch != null) {
            activity.compressSwitch.setChecked(checked);
        }
    }
}
