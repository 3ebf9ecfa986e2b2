/*
 * Clears the editing session: cancels every queued transform, resets each transformation model,
 * drops each page's temporary bitmap bytes and empties the page list, skipping the page steps when
 * there is no list.
 */
package app.file.task;

import app.scan.transform.TransformationModel;

import com.dorrador.bigbang.ocr.core.db.entity.ScanFile;
import com.dorrador.bigbang.ocr.file.viewmodel.PictureEditModel;

public final class ClearPagesTask implements Runnable {
    public final PictureEditModel viewModel;

    @Override
    public final void run() {
        PictureEditModel viewModel = this.viewModel;
        // Cancelling first stops queued work from running against models and pages that are about
        // to be reset.
        viewModel.transformQueue.cancelAll();
        for (TransformationModel model : viewModel.transformMap.values()) {
            model.reset();
        }
        if (viewModel.scanFileList != null) {
            for (ScanFile file : viewModel.scanFileList.getAll()) {
                file.setTempBitmapBytes(null);
            }
            viewModel.scanFileList.clear();
        }
    }

    public ClearPagesTask(PictureEditModel viewModel) {
        this.viewModel = viewModel;
    }
}
