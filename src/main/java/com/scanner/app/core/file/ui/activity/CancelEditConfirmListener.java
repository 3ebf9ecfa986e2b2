package com.scanner.app.core.file.ui.activity;

import android.view.View;

import com.dorrador.bigbang.ocr.file.ui.activity.A4ColorAdjustActivity;

/** Cancel-edit dialog, "confirm": the page is left without keeping the changes. */
public final class CancelEditConfirmListener implements View.OnClickListener {
    public final A4ColorAdjustActivity activity;

    public CancelEditConfirmListener(A4ColorAdjustActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.cancelDialog.dismiss();
        activity.finish();
    }
}
