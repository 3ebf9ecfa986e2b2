package core.app.base.module.file.ui.listener;

import android.view.View;

import com.dorrador.bigbang.ocr.file.ui.activity.A4AdjustActivity;

/** Retake dialog, right ("confirm") button: back to the camera the pages came from. */
public final class RetakeCancelListener implements View.OnClickListener {
    public final A4AdjustActivity activity;

    public RetakeCancelListener(A4AdjustActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.retakeDialog.dismiss();
        activity.finish();
    }
}
