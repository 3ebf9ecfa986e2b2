/*
 * Forwards a click to the given listener, if any, and afterwards dismisses the given dialog so the
 * button always closes it.
 */
package app.network.tip;

import android.view.View;

import androidx.appcompat.app.AlertDialog;

public final class NoCancelClickThenDismissListener implements View.OnClickListener {
    public final View.OnClickListener clickListener;
    public final AlertDialog dialog;

    public NoCancelClickThenDismissListener(View.OnClickListener listener, AlertDialog dlg) {
        this.clickListener = listener;
        this.dialog = dlg;
    }

    @Override
    public final void onClick(View view) {
        if (clickListener != null) {
            clickListener.onClick(view);
        }
        // Runs last so the wrapped listener acts while the dialog is still showing; a null dialog
        // would throw here.
        dialog.dismiss();
    }
}
