// Stand-in for com.vivo.upgradelibrary.vivostyledialog.widget.CompatDialog (vivo upgrade SDK, not served): a plain dialog around a view.
package com.vivo.upgradelibrary.vivostyledialog.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.view.Window;

public class CompatDialog {
    private final Context context;
    private View view;
    private Dialog dialog;

    public CompatDialog(Context context) {
        this.context = context;
    }

    public CompatDialog setView(View view) {
        this.view = view;
        return this;
    }

    public CompatDialog buildDialog() {
        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        if (view != null) {
            dialog.setContentView(view);
        }
        return this;
    }

    public Dialog getDialog() {
        return dialog;
    }

    public void show() {
        dialog.show();
    }

    public void setCancelable(boolean cancelable) {
        dialog.setCancelable(cancelable);
    }

    public void setOnDismissListener(DialogInterface.OnDismissListener listener) {
        dialog.setOnDismissListener(listener);
    }
}
