/*
 * Handles the cancel button of the add-watermark dialog. It reports the click with an empty extra
 * and closes the dialog through the owner's builder, which must already be set.
 */
package app.edit.recognize;

import android.view.View;

import app.fileops.VCodeTracker;

public class WatermarkCancelListener implements View.OnClickListener {
    public final WatermarkController owner;

    public WatermarkCancelListener(WatermarkController watermarkController) {
        this.owner = watermarkController;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        VCodeTracker.INSTANCE.reportClick("dialog_add_watermark_cancel", "", false);
        this.owner.dialogBuilder.cancelDialog();
    }
}
