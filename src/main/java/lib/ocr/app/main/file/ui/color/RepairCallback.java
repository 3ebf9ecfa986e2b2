package lib.ocr.app.main.file.ui.color;

import base.ocr.app.core.common.helper.ViewUtils;
import lib.scanner.app.core.file.ui.repair.RepairController;
import com.dorrador.bigbang.ocr.file.ui.activity.ColorAdjustActivity;

/**
 * The colour adjust page's repair bar closed: the repair is undone and the page leaves repair.
 */
public final class RepairCallback implements RepairController.Callback {
    public final ColorAdjustActivity activity;

    public RepairCallback(ColorAdjustActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClose() {
        activity.exitRepairMode();
        ViewUtils.exitEditAnimation(activity.topBar, activity.bottomBtnLayout);
        activity.presenter.cancelRepair(activity.getCurrentScanFile());
    }
}
