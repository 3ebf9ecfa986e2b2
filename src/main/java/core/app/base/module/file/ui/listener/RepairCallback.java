package core.app.base.module.file.ui.listener;

import lib.scanner.app.core.file.ui.repair.RepairController;

import com.dorrador.bigbang.ocr.file.ui.activity.A4AdjustActivity;

/** The repair bar closes (the page is restored, as on back). */
public final class RepairCallback implements RepairController.Callback {
    public final A4AdjustActivity activity;

    public RepairCallback(A4AdjustActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClose() {
        activity.onBackPressed();
    }
}
