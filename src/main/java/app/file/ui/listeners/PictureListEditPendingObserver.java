/*
 * Runs the action that PictureListEditActivity has queued whenever the observed data changes, and
 * then clears the queue.
 */
package app.file.ui.listeners;

import androidx.lifecycle.Observer;

import com.dorrador.bigbang.ocr.file.ui.activity.PictureListEditActivity;

public final class PictureListEditPendingObserver implements Observer {
    public final PictureListEditActivity activity;

    public PictureListEditPendingObserver(PictureListEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onChanged(Object obj) {
        PictureListEditActivity activity = this.activity;
        Runnable action = activity.pendingAction;
        if (action != null) {
            action.run();
            // The action is cleared only after it has run, so each queued action runs at most
            // once; if no action is queued, the change is ignored.
            activity.pendingAction = null;
        }
    }
}
