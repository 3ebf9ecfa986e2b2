/*
 * A click only dismisses the activity's retake dialog and leaves the page open.
 */
package com.scanner.app.core.file.ui.activity;

import android.view.View;

import com.dorrador.bigbang.ocr.file.ui.activity.A4ColorAdjustActivity;

/** Retake dialog, "cancel". */
public final class RetakeCancelListener implements View.OnClickListener {
    public final A4ColorAdjustActivity activity;

    public RetakeCancelListener(A4ColorAdjustActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // retakeDialog must already be set on the activity when this click arrives.
        activity.retakeDialog.dismiss();
    }
}
