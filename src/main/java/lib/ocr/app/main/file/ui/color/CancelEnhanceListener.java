package lib.ocr.app.main.file.ui.color;

import android.view.View;
import com.dorrador.bigbang.ocr.file.ui.activity.ColorAdjustActivity;

/**
 * Cancel on the colour adjust page's enhance notice: the pictures go back to their original colour.
 */
public final class CancelEnhanceListener implements View.OnClickListener {
    public final ColorAdjustActivity activity;

    public CancelEnhanceListener(ColorAdjustActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.presenter.applyColor(0, activity.scanFiles);
    }
}
