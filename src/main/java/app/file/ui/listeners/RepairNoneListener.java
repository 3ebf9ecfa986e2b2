/*
 * RepairPanel callback for the no-repair choice. It sets the activity's repair mode to 0,
 * reprocesses only the current file with a loading indicator, and reports the tap.
 */
package app.file.ui.listeners;

import app.common.ui.DensityUtils;

import app.fileops.VCodeTracker;
import app.picture.ui.RepairPanel;

import com.dorrador.bigbang.ocr.file.ui.activity.PictureEditActivity;
import com.dorrador.bigbang.ocr.file.viewmodel.PictureEditModel;

public class RepairNoneListener implements RepairPanel.RepairPanelCallback {
    public final PictureEditActivity activity;

    public RepairNoneListener(PictureEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRepairNone() {
        // The mode is reset before reprocessing, and the same value 0 is passed to
        // processWithLoading with a one-element list holding the current file.
        activity.repairMode = 0;
        ((PictureEditModel) activity.viewModel).processWithLoading(DensityUtils.toSingleList(activity.getCurrentFile()), 0);
        // Reported after processing is started, using the activity's stat params.
        VCodeTracker.INSTANCE.reportTapExtras("repair_none", activity.getStatParams());
    }
}
