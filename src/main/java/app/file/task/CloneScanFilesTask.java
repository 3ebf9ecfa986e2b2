/*
 * Saves an undo point for each file before it is edited. A copy of the file and its current
 * pipeline from getFileState are pushed as a cancellable task onto that file's stack in the
 * transform queue, which is where ApplyPictureEditsTask pops it. The pipeline then backs up its
 * own state.
 */
package app.file.task;

import com.dorrador.bigbang.ocr.core.db.entity.ScanFile;
import com.dorrador.bigbang.ocr.file.viewmodel.PictureEditModel;

import app.scan.transform.TransformationModel;
import app.share2.PendingTaskRegistry;

import java.util.List;

public final class CloneScanFilesTask implements Runnable {
    public final PictureEditModel pictureEditModel;
    public final List files;

    @Override
    public final void run() { // java.lang.Runnable
        PictureEditModel editModel = this.pictureEditModel;
        List files = this.files;

        for (ScanFile file : (List<ScanFile>) files) {
            PendingTaskRegistry queue = editModel.transformQueue;
            TransformationModel pipeline = editModel.getFileState(file);

            try {
                ScanFile copied = file.clone();
                PendingTaskRegistry.PendingTask task = new PendingTaskRegistry.PendingTask(copied, pipeline, true);
                queue.stackFor(file).push(task);
            } catch (CloneNotSupportedException e) {
                // no task is stored when the file cannot be copied
            }

            // This runs even when cloning failed, so the pipeline backup is taken without a
            // matching stored task.
            pipeline.backupToMilestone(1001, true, true);
        }
    }

    public CloneScanFilesTask(final PictureEditModel pictureEditModel,
                              final List files) {
        this.pictureEditModel = pictureEditModel;
        this.files = files;
    }
}
