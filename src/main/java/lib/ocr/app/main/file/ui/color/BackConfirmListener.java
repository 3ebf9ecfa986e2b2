package lib.ocr.app.main.file.ui.color;

import android.view.View;
import com.dorrador.bigbang.ocr.file.ui.activity.ColorAdjustActivity;

/**
 * Confirm on the colour adjust page's leave question: the page closes without storing.
 */
public final class BackConfirmListener implements View.OnClickListener {
    public final ColorAdjustActivity activity;

    public BackConfirmListener(ColorAdjustActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.backDialog.dismiss();
        activity.finish();
    }
}
