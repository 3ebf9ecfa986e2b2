/*
 * Click handler that only dismisses the activity's backDialog and leaves the activity running;
 * BackCancelListener is the one that also calls finish.
 */
package core.app.base.module.file.ui.listener;

import android.view.View;

import com.dorrador.bigbang.ocr.file.ui.activity.A4AdjustActivity;

/** Back dialog, left ("cancel") button: the page stays. */
public final class BackConfirmListener implements View.OnClickListener {
    public final A4AdjustActivity activity;

    public BackConfirmListener(A4AdjustActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.backDialog.dismiss();
    }
}
