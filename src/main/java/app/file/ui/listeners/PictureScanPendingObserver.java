/*
 * Runs the picture scan edit screen's pending action whenever the observed data changes; the
 * observed value itself is ignored.
 */
package app.file.ui.listeners;

import androidx.lifecycle.Observer;

import com.dorrador.bigbang.ocr.file.ui.activity.PictureScanEditActivity;

/**
 * 功    能：PictureScanEditActivity 待处理动作观察者。
 */
public final class PictureScanPendingObserver implements Observer {
    public final PictureScanEditActivity activity;

    public PictureScanPendingObserver(PictureScanEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onChanged(Object o) {
        PictureScanEditActivity activity = this.activity;
        Runnable runnable = activity.pendingAction;
        if (runnable != null) {
            runnable.run();
            // The action is cleared after it runs, so a later change does not repeat it. A new
            // pendingAction set during the run is cleared too.
            activity.pendingAction = null;
        }
    }
}
