/*
 * Click handler that first invokes an optional wrapped listener and then dismisses the stored
 * dialog.
 */
package app.network.tip;

import android.view.View;

import androidx.appcompat.app.AlertDialog;

public final class NoCancelClickThenDismissListenerSecond implements View.OnClickListener {
    public final View.OnClickListener clickListener;
    public final AlertDialog dialog;

    public NoCancelClickThenDismissListenerSecond(View.OnClickListener listener, AlertDialog dlg) {
        this.clickListener = listener;
        this.dialog = dlg;
    }

    @Override
    public final void onClick(View view) {
        if (clickListener != null) {
            clickListener.onClick(view);
        }
        // The dismiss happens even with no wrapped listener; because the wrapped listener runs
        // first, it still sees the dialog open.
        dialog.dismiss();
    }
}
