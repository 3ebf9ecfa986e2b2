/*
 * On click, calls the wrapped listener when it is not null and then closes the stored dialog.
 */
package app.network.tip;

import android.view.View;

import androidx.appcompat.app.AlertDialog;

public final class NegativeClickThenDismissListener implements View.OnClickListener {
    public final View.OnClickListener clickListener;
    public final AlertDialog dialog;

    public NegativeClickThenDismissListener(View.OnClickListener listener, AlertDialog dlg) {
        this.clickListener = listener;
        this.dialog = dlg;
    }

    @Override
    public final void onClick(View view) {
        if (clickListener != null) {
            clickListener.onClick(view);
        }
        // The dialog is dismissed whether or not a listener was supplied; it must not be null, or
        // this call throws.
        dialog.dismiss();
    }
}
