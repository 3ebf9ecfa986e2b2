package lib.ocr.app.main.file.ui.color;

import android.view.View;
import com.dorrador.bigbang.ocr.file.ui.activity.ColorAdjustActivity;

/**
 * Cancel on the colour adjust page's leave question: the question closes.
 */
public final class BackCancelListener implements View.OnClickListener {
    public final ColorAdjustActivity activity;

    public BackCancelListener(ColorAdjustActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.backDialog.dismiss();
    }
}
