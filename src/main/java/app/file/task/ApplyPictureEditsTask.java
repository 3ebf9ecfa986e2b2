/*
 * Re-renders pages from pending edit tasks kept per file, then publishes the page list. For each
 * file whose stack in the model's transform queue is not empty, the newest task is popped and its
 * pipeline is prepared for that file. The pipeline is rolled back to its backup when the task is
 * cancellable, then rendered to display bytes or to a bitmap. The full list is posted to the
 * model's page LiveData, whether or not any file was touched.
 */
package app.file.task;

import com.dorrador.bigbang.ocr.core.db.entity.ScanFile;
import com.dorrador.bigbang.ocr.file.viewmodel.PictureEditModel;

import app.scan.transform.TransformationModel;
import app.share2.PendingTaskRegistry;

import java.util.List;

public final class ApplyPictureEditsTask implements Runnable {
    public final PictureEditModel pictureEditModel;
    public final List files;

    @Override
    public final void run() { // java.lang.Runnable
        PictureEditModel editModel = this.pictureEditModel;
        List files = this.files;

        for (ScanFile file : (List<ScanFile>) files) {
            PendingTaskRegistry queue = editModel.transformQueue;

            // only files with a stored task are processed
            if (file != null ? !queue.stackFor(file).isEmpty() : false) {
                // Only the newest task is popped, so older entries for the same file stay queued
                // for a later run.
                PendingTaskRegistry.PendingTask task = (PendingTaskRegistry.PendingTask) queue.stackFor(file).pop();
                TransformationModel pipeline = task.processor;
                pipeline.prepareTransformations(file, pipeline.steps);
                if (task.cancellable) {
                    pipeline.restoreBackup();
                }

                if (pipeline.cachedDisplay) {
                    file.setTempBitmapBytes(pipeline.applyForDisplayBytes(file, false));
                } else {
                    file.tempBitmap = pipeline.applyAndGetBitmap(file, false);
                }
            }
        }

        editModel.pagesLiveData.postValue(files);
    }

    public ApplyPictureEditsTask(final PictureEditModel pictureEditModel,
                                 final List files) {
        this.pictureEditModel = pictureEditModel;
        this.files = files;
    }
}
