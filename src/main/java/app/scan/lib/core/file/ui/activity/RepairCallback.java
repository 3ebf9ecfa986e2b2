/*
 * Repair controller callback: closing the repair bar sets the detail activity's status back to
 * NORMAL, the same reaction the recognition bar's close has.
 */
package app.scan.lib.core.file.ui.activity;

import lib.scanner.app.core.file.ui.repair.RepairController;

import com.dorrador.bigbang.ocr.file.ui.activity.A4DetailActivity;

/** The repair bar is closed: the repaired pictures are kept. */
public final class RepairCallback implements RepairController.Callback {
    public final A4DetailActivity activity;

    public RepairCallback(A4DetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClose() {
        activity.setStatus(A4DetailActivity.Status.NORMAL);
    }
}
