/*
 * Commits the pending edits of listed files whose ids are in recognitionSet, then empties that set
 * and posts the lock message. For each such file, a nonzero temporary angle is reset to 0 and
 * pushed as step 4, then applyToFinal runs with a ResetScanFileCallback. Listed files not in the
 * set are skipped.
 */
package app.file.task;

import app.scan.transform.TransformationModel;

import com.dorrador.bigbang.ocr.common.base.ui.mvvm.viewmodel.BaseViewModel;
import com.dorrador.bigbang.ocr.core.db.entity.ScanFile;
import com.dorrador.bigbang.ocr.file.viewmodel.PictureScanEditModel;

import java.util.Iterator;
import java.util.List;
import java.util.Objects;

public final class DeleteScanFilesTask implements Runnable {
   public final PictureScanEditModel model;
   public final List files;

   public DeleteScanFilesTask(PictureScanEditModel model, List files) {
      this.model = model;
      this.files = files;
   }

   @Override
   public final void run() {
      PictureScanEditModel model = this.model;
      List files = this.files;
      Objects.requireNonNull(model);
      Iterator iterator = files.iterator();

      while(iterator.hasNext()) {
         ScanFile file = (ScanFile)iterator.next();
         if (model.recognitionSet.contains(file.fileId)) {
            TransformationModel state = model.getFileState(file);
            // Zeroing tempAngle before the step-4 update means the final apply carries no pending
            // rotation.
            if (file.tempAngle != 0) {
               file.tempAngle = 0;
               state.updateTransformation(4, file);
            }

            state.applyToFinal(file, new ResetScanFileCallback(file));
         }
      }

      // Ids of files that were not in the list are cleared as well, so those edits are no longer
      // marked.
      model.recognitionSet.clear();
      model.messageData.postValue(BaseViewModel.lock);
   }
}
