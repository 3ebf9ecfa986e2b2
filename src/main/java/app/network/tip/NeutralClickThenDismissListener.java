/*
 * Makes a button run its optional listener and then close its dialog, in that order, on every
 * click.
 */
package app.network.tip;

import android.view.View;

import androidx.appcompat.app.AlertDialog;

public final class NeutralClickThenDismissListener implements View.OnClickListener {
    public final View.OnClickListener clickListener;
    public final AlertDialog dialog;

    public NeutralClickThenDismissListener(View.OnClickListener listener, AlertDialog dlg) {
        this.clickListener = listener;
        this.dialog = dlg;
    }

    @Override
    public final void onClick(View view) {
        if (clickListener != null) {
            clickListener.onClick(view);
        }
        // Reached on every click, after the listener if there is one; the dialog passed to the
        // constructor must not be null.
        dialog.dismiss();
    }
}
