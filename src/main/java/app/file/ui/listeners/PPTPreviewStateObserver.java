/*
 * Mirrors a boolean busy state from the preview's live data onto the wait dialog: true shows it
 * and false hides it.
 */
package app.file.ui.listeners;

import androidx.lifecycle.Observer;

import com.dorrador.bigbang.ocr.file.ui.activity.PPTPreviewActivity;

public final class PPTPreviewStateObserver implements Observer {
    public final PPTPreviewActivity activity;

    @Override
    public final void onChanged(Object data) {
        PPTPreviewActivity activity = this.activity;
        // The cast unboxes the value, so the emitted data must be a non-null Boolean.
        boolean value = ((Boolean) data);
        activity.setWaitDialogVisible(value);
    }

    public PPTPreviewStateObserver(PPTPreviewActivity activity) {
        super();
        this.activity = activity;
    }
}
