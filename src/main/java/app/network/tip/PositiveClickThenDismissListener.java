package app.network.tip;

import android.view.View;

import androidx.appcompat.app.AlertDialog;

/**
 * The wrapped listener runs while the dialog still shows. The dialog is dismissed afterwards.
 */
public final class PositiveClickThenDismissListener implements View.OnClickListener {
    public final View.OnClickListener clickListener;
    public final AlertDialog dialog;

    public PositiveClickThenDismissListener(View.OnClickListener listener, AlertDialog dlg) {
        this.clickListener = listener;
        this.dialog = dlg;
    }

    @Override
    public final void onClick(View view) {
        if (clickListener != null) {
            clickListener.onClick(view);
        }
        dialog.dismiss();
    }
}
