/*
 * Handles the delete dialog's confirm button on the recognition result edit page: it reports the
 * tap, then takes the page's current scan file and queues its deletion as a timed background job
 * through the page's presenter.
 */
package app.file.ui.listeners;

import android.view.View;

import app.file.scan.DeleteScanFileTask;
import app.file.scan.ScanFileBusiness;
import app.fileops.VCodeTracker;
import app.thread.HeavyworkThreadHelper;
import app.thread.TimedTask;

import com.dorrador.bigbang.ocr.core.db.entity.ScanFile;
import com.dorrador.bigbang.ocr.file.ui.activity.RecognitionResultEditActivity;

import java.util.ArrayList;

public final class DeleteClickListener implements View.OnClickListener {
    public final RecognitionResultEditActivity activity;

    public DeleteClickListener(RecognitionResultEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        VCodeTracker.INSTANCE.reportClick("dialog_del_define", "", false);
        ArrayList<ScanFile> scanFiles = activity.scanFiles;
        // With no file list loaded, the tap is only reported and nothing is deleted.
        if (scanFiles != null) {
            ScanFileBusiness presenter = activity.presenter;
            ScanFile file = scanFiles.get(activity.getCurrentPosition());
            // The job is also stored in presenter.pictureTask, so the presenter keeps a reference
            // to the running delete.
            HeavyworkThreadHelper.postJob(presenter.pictureTask = new TimedTask("deletePicture", new DeleteScanFileTask(presenter, file)));
        }
    }
}
