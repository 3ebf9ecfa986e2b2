/*
 * Click handler that only dismisses the activity's retakeDialog, leaving the activity open;
 * RetakeCancelListener is the counterpart that also finishes it.
 */
package core.app.base.module.file.ui.listener;

import android.view.View;

import com.dorrador.bigbang.ocr.file.ui.activity.A4AdjustActivity;

/** Retake dialog, left ("cancel") button: the page stays. */
public final class RetakeConfirmListener implements View.OnClickListener {
    public final A4AdjustActivity activity;

    public RetakeConfirmListener(A4AdjustActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.retakeDialog.dismiss();
    }
}
