/*
 * Carries the outcome of a repair on the colour adjust page. On success it adds one to repairCount
 * and to repairEditCount and redraws the pictures; on failure it does nothing.
 */
package lib.ocr.app.main.file.ui.color;

import com.dorrador.bigbang.ocr.core.db.entity.ScanFile;
import com.dorrador.bigbang.ocr.file.ui.activity.ColorAdjustActivity;

import java.util.ArrayList;

/**
 * A repair ended on the colour adjust page: a repaired picture is shown and counted.
 */
public final class RepairResultRunnable implements Runnable {
    public final ColorAdjustActivity activity;
    public final boolean success;
    public final ArrayList<ScanFile> files;

    public RepairResultRunnable(ColorAdjustActivity activity, boolean success, ArrayList<ScanFile> files) {
        this.activity = activity;
        this.success = success;
        this.files = files;
    }

    @Override
    public void run() {
        if (success) {
            activity.repairCount++;
            // The two counters always rise together, so three successful repairs raise each by
            // three.
            activity.repairEditCount++;
            activity.refreshPictures();
        }
    }
}
