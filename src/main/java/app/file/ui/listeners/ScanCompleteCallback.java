package app.file.ui.listeners;

import app.share2.ShareHandler;

import com.dorrador.bigbang.ocr.file.ui.activity.ScanCompleteActivity;

/**
 * Keeps a reference to the activity and adds no behaviour of its own.
 */
public final class ScanCompleteCallback implements ShareHandler.ShareDoneListener {
    public final ScanCompleteActivity activity;

    public ScanCompleteCallback(ScanCompleteActivity activity) {
        this.activity = activity;
    }
}
