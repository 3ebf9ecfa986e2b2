/*
 * Cancels, for each given scan file, the most recent pending transform queued for it in the edit
 * view model.
 */
package app.file.task;

import com.dorrador.bigbang.ocr.core.db.entity.ScanFile;
import com.dorrador.bigbang.ocr.file.viewmodel.PictureEditModel;

import java.util.List;

public final class DeleteFilesTask implements Runnable {
    public final List files;
    public final PictureEditModel viewModel;

    @Override
    public final void run() {
        PictureEditModel viewModel = this.viewModel;
        List files = this.files;
        // The raw list is cast to ScanFile elements, so any other element type throws
        // ClassCastException during iteration.
        for (ScanFile file : (List<ScanFile>) files) {
            viewModel.transformQueue.cancelLatest(file);
        }
    }

    public DeleteFilesTask(PictureEditModel viewModel, List files) {
        this.viewModel = viewModel;
        this.files = files;
    }
}
