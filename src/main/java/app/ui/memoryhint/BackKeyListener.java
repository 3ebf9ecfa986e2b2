/*
 * Consumes the first back key event, with a repeat count of 0, so the dialog's default back
 * handling does not run. Other keys and repeats pass through.
 */
package app.ui.memoryhint;

import android.content.DialogInterface;
import android.view.KeyEvent;

/**
 * Listener to prevent back key MemoryHintDialog
 *
 */
public final class BackKeyListener implements DialogInterface.OnKeyListener {
    /**
     * The listener holds no state, so one shared instance serves every dialog.
     */
    public static final BackKeyListener INSTANCE = new BackKeyListener();

    @Override
    public final boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        return keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0;
    }
}
