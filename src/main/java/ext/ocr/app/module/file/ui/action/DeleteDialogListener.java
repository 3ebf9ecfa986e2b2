package ext.ocr.app.module.file.ui.action;

import android.view.View;

import com.dorrador.bigbang.ocr.file.ui.activity.ColorAdjustActivity;

/**
 * Sure on the colour adjust page's delete question: the shown picture leaves the document.
 */
public final class DeleteDialogListener implements View.OnClickListener {
    public final ColorAdjustActivity activity;

    public DeleteDialogListener(ColorAdjustActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.alertDialog.dismiss();
        activity.deleteCurrentPicture();
    }
}
