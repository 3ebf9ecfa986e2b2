package app.network.tip;

import android.content.DialogInterface;
import android.view.KeyEvent;

public final class BackKeyListener implements DialogInterface.OnKeyListener {
    /**
     * Holds no state, so one shared instance serves every dialog.
     */
    public static final BackKeyListener instance = new BackKeyListener();

    // consumes the back key so the dialog stays open
    @Override
    public final boolean onKey(DialogInterface dlg, int keyCode, KeyEvent evt) {
        // Other keys return false and keep their default handling.
        return keyCode == KeyEvent.KEYCODE_BACK;
    }
}
