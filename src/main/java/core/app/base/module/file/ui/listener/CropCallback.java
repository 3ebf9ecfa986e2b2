package core.app.base.module.file.ui.listener;

import com.dorrador.bigbang.ocr.core.db.entity.ScanFile;
import app.util.AppUtils;
import lib.scanner.app.core.file.ui.controller.ColorEditController;

import com.dorrador.bigbang.ocr.file.ui.activity.A4AdjustActivity;

/** The colour bar: a colour goes on the current page, or on all pages with the batch box checked. */
public final class CropCallback implements ColorEditController.Callback {
    public final A4AdjustActivity activity;

    public CropCallback(A4AdjustActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onColorSelected(ScanFile scanFile, int filter) {
        activity.viewModel.applyFilterToAll(filter, AppUtils.isChecked(activity.mBatchCb)
                ? activity.scanFileList.getAllFiles() : activity.scanFileList.getPageFiles(activity.currentIndex));
    }

    @Override
    public void onClose() {
        activity.onBackPressed();
    }
}
