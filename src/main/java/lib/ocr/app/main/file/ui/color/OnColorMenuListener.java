package lib.ocr.app.main.file.ui.color;

import android.view.View;
import com.dorrador.bigbang.ocr.file.ui.adapter.ScrollMenuAdapter;
import com.dorrador.bigbang.ocr.file.ui.activity.ColorAdjustActivity;

/**
 * A row of the colour adjust page's colour menu: it is marked and its colour goes onto the picture (or all, with the batch box).
 */
public final class OnColorMenuListener implements ScrollMenuAdapter.MenuListener {
    public final ColorAdjustActivity activity;

    public OnColorMenuListener(ColorAdjustActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onMenuItemClick(View view, int position) {
        activity.colorEventCount++;
        activity.selectColorMenuItem(position);
        activity.applyColorFilter(position);
    }
}
