/*
 * Handles taps on the loading dialog's close button by running whichever builder callbacks are
 * set, each one first marking the close as not normal. It never dismisses the dialog itself.
 */
package app.ui.loading;

import android.view.View;

import app.util.StringUtils;

public final class CloseButtonListener implements View.OnClickListener {
    public final LoadingDialog.Builder builder;
    public final LoadingDialog dialog;

    public CloseButtonListener(LoadingDialog.Builder builder, LoadingDialog dialog) {
        this.builder = builder;
        this.dialog = dialog;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View v) {
        LoadingDialog.Builder builder = this.builder;
        LoadingDialog dialog = this.dialog;
        LoadingDialog.Builder.CancelCallback cancelCallback = builder.cancelCallback;
        if (cancelCallback != null) {
            // Cleared before the callback runs, so if the callback dismisses the dialog the report
            // carries close_type "1".
            LoadingDialog.normalDismiss = false;
            cancelCallback.onCancel();
        }
        if (builder.textCallback != null) {
            LoadingDialog.normalDismiss = false;
            StringUtils.log(StringUtils.newBuilder("close button cancel flag:"), dialog.cancelTip, 3, "LoadingDialog");
            builder.textCallback.accept(dialog.cancelTip);
            // Emptied after delivery so a later tap does not send the same tip again.
            dialog.cancelTip = "";
        }
    }
}
