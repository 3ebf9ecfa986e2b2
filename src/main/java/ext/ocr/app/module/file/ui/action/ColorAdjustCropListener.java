package ext.ocr.app.module.file.ui.action;

import com.dorrador.bigbang.ocr.file.ui.activity.ColorAdjustActivity;
import com.dorrador.bigbang.ocr.file.ui.adapter.ColorAdjustAdapter;

/**
 * The colour adjust page's listener on its pictures' crop frames (the adapter hands the moved
 * corners to the page's crop controller).
 */
public final class ColorAdjustCropListener implements ColorAdjustAdapter.CropListener {
    public final ColorAdjustActivity activity;

    public ColorAdjustCropListener(ColorAdjustActivity activity) {
        this.activity = activity;
    }
}
