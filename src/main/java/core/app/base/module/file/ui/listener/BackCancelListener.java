package core.app.base.module.file.ui.listener;

import android.view.View;

import com.dorrador.bigbang.ocr.file.ui.activity.A4AdjustActivity;

/** Back dialog, right ("confirm") button: the page is left without keeping the changes. */
public final class BackCancelListener implements View.OnClickListener {
    public final A4AdjustActivity activity;

    public BackCancelListener(A4AdjustActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.backDialog.dismiss();
        activity.finish();
    }
}
