package ext.ocr.app.module.file.ui.action;

import com.dorrador.bigbang.ocr.file.ui.activity.ColorAdjustActivity;
import com.dorrador.bigbang.ocr.file.ui.adapter.ColorAdjustAdapter;

/**
 * The colour adjust page's listener on its pictures' add tile and delete buttons (the adapter reads
 * its page).
 */
public final class ColorAdjustAddListener implements ColorAdjustAdapter.AddListener {
    public final ColorAdjustActivity activity;

    public ColorAdjustAddListener(ColorAdjustActivity activity) {
        this.activity = activity;
    }
}
