/*
 * Routes crop-bar events to the activity: a page change updates the index text, and closing goes
 * through onBackPressed. The tick gathers the chosen corners and starts the crop in the background
 * before leaving the bar. Entering and exiting edit do nothing.
 */
package core.app.base.module.file.ui.listener;

import android.graphics.Point;
import java.util.ArrayList;
import com.dorrador.bigbang.ocr.core.db.entity.ScanFile;
import com.dorrador.bigbang.ocr.file.ui.controller.CropController;
import core.app.base.module.file.task.CropFilesTask;

import com.dorrador.bigbang.ocr.file.ui.activity.A4AdjustActivity;

/** The crop bar: the tick crops the pages of the group to the corners chosen. */
public final class CropRotateCallback implements CropController.CropListener {
    public final A4AdjustActivity activity;

    public CropRotateCallback(A4AdjustActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onEnterEdit() {
    }

    @Override
    public void onCropClose() {
        activity.onBackPressed();
    }

    @Override
    public void onExitEdit() {
    }

    @Override
    public void onPageChanged(int currentPosition) {
        activity.updateIndexText(currentPosition);
    }

    @Override
    public void onSure() {
        ArrayList<ScanFile> files = new ArrayList<>();
        ArrayList<Point[]> crops = new ArrayList<>();
        // collectCrops fills both lists; CropFilesTask pairs them by position, so the i-th corners
        // must belong to the i-th file.
        activity.mCropController.collectCrops(files, crops);
        activity.cropEditCount++;
        activity.viewModel.postHeavyTask(new CropFilesTask(activity.viewModel, files, crops));
        activity.onBackPressed();
    }
}
