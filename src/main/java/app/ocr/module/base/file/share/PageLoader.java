package app.ocr.module.base.file.share;

import android.app.Dialog;

/**
 * Holds the dialog shown while result pages load; the result panel dismisses it when its view goes.
 */
public class PageLoader {
    public Dialog dialog;

    public void dismissDialog() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
