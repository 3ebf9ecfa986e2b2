/*
 * Wraps a click listener that may be null: on click it runs that listener if present, then always
 * dismisses the held dialog.
 */
package app.network.tip;

import android.view.View;

import androidx.appcompat.app.AlertDialog;

public final class ClickThenDismissListenerSecond implements View.OnClickListener {
    public final View.OnClickListener clickListener;
    public final AlertDialog dialog;

    public ClickThenDismissListenerSecond(View.OnClickListener listener, AlertDialog dlg) {
        this.clickListener = listener;
        this.dialog = dlg;
    }

    @Override
    public final void onClick(View view) {
        if (clickListener != null) {
            clickListener.onClick(view);
        }
        // Dismissal comes after the wrapped listener, so that listener still sees the dialog open;
        // a null dialog would throw here.
        dialog.dismiss();
    }
}
