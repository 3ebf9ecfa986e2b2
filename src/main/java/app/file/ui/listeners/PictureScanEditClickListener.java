/*
 * Starts a page retake from PictureScanEditActivity. It builds a PictureRetakeTask from the
 * current file and all files. It runs the task at once or queues it as pendingAction after asking
 * the view model to export the files.
 */
package app.file.ui.listeners;

import android.view.View;

import com.dorrador.bigbang.ocr.core.db.entity.ScanFile;
import com.dorrador.bigbang.ocr.file.ui.activity.PictureScanEditActivity;
import com.dorrador.bigbang.ocr.file.viewmodel.PictureScanEditModel;

import java.util.ArrayList;

public class PictureScanEditClickListener implements android.view.View.OnClickListener {
    public final PictureScanEditActivity activity;

    public PictureScanEditClickListener(PictureScanEditActivity activity) {
        this.activity = activity;
    }

    @Override
        public void onClick(View v) {
            ScanFile currentCrop = activity.getCurrentFile();
            // Nothing happens without a current file, and nothing happens when getAllFiles returns
            // null.
            if (currentCrop == null) {
                return;
            }
            ArrayList newScanFiles = activity.getAllFiles();
            if (newScanFiles == null) {
                return;
            }
            // The task keeps this listener, the file list and the current file, so it can be run
            // now or later.
            PictureRetakeTask action = new PictureRetakeTask(this, newScanFiles, currentCrop);
            ArrayList pending = activity.getAllFiles();
            // getAllFiles is called again here. An empty list runs the retake at once; otherwise
            // the export is started first and the task waits in pendingAction.
            if (pending.isEmpty()) {
                action.run();
            } else {
                ((PictureScanEditModel) activity.viewModel).exportIfNotEmpty(pending);
                activity.pendingAction = action;
            }
        }
}
