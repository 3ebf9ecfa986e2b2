/*
 * Wraps an optional click listener: a click runs it when present, then dismisses the given dialog
 * in either case.
 */
package dialog.click;

import android.view.View;

import androidx.appcompat.app.AlertDialog;

public final class DialogDismissClickListener implements View.OnClickListener {
    public final View.OnClickListener listener;
    public final AlertDialog dialog;

    @Override
    public final void onClick(View view) {
        if (listener != null) {
            listener.onClick(view);
        }
        // Dismissing comes after the wrapped listener, so that listener still sees the dialog
        // open; if it throws, the dismiss is skipped.
        dialog.dismiss();
    }

    public DialogDismissClickListener(View.OnClickListener onClickListener, AlertDialog alertDialog) {
        this.listener = onClickListener;
        this.dialog = alertDialog;
    }
}
