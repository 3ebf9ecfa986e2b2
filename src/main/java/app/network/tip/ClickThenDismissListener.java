/*
 * Runs an optional wrapped click listener and then dismisses the held dialog, so one button press
 * both acts and closes the dialog.
 */
package app.network.tip;

import android.view.View;

import androidx.appcompat.app.AlertDialog;

public final class ClickThenDismissListener implements View.OnClickListener {
    public final View.OnClickListener clickListener;
    public final AlertDialog dialog;

    public ClickThenDismissListener(View.OnClickListener listener, AlertDialog dlg) {
        this.clickListener = listener;
        this.dialog = dlg;
    }

    @Override
    public final void onClick(View view) {
        if (clickListener != null) {
            clickListener.onClick(view);
        }
        // Dismissal runs even when no listener was given, and a null dialog would throw here.
        dialog.dismiss();
    }
}
