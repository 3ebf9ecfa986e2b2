/*
 * Applies a repair setting to each scan file in a list and rebuilds its preview, rolling back the
 * file's transformation state when the apply fails. The model's mode is set to "repair" first. For
 * each file, the repair flag is stored, a backup is taken, and the step-2 transformation is
 * updated from the file and applied. Success drops the backup, and failure restores the steps and
 * the backup. Files whose apply produced a bitmap get new display bytes and their id in
 * recognitionSet. The pages are posted only if at least one file succeeded.
 */
package app.file.task;

import android.graphics.Bitmap;
import android.util.Log;

import app.bitmap.util.BitmapUtil;
import app.scan.transform.ByteImageData;
import app.scan.transform.TransformationModel;
import app.util.AppUtils;

import com.dorrador.bigbang.ocr.core.db.entity.ScanFile;
import com.dorrador.bigbang.ocr.core.record.log.LogUtils;
import com.dorrador.bigbang.ocr.file.viewmodel.PictureEditModel;

import java.util.Iterator;
import java.util.List;

public final class RepairPicturesTask implements Runnable {
   public final PictureEditModel model;
   public final List files;
   public final int pageType;

   public RepairPicturesTask(PictureEditModel model, List files, int pageType) {
      this.model = model;
      this.files = files;
      this.pageType = pageType;
   }

   @Override
   public final void run() {
      PictureEditModel model = this.model;
      List files = this.files;
      int pageType = this.pageType;
      model.mode = "repair";
      boolean updated = false;

      TransformationModel.CompressedBackup backup;
      for(Iterator iterator = files.iterator(); iterator.hasNext(); ) {
         ScanFile file = (ScanFile)iterator.next();
         TransformationModel state = model.getFileState(file);
         file.repairFlag = pageType;
         // The milestone is fetched before the backup and update, but its data is read after the
         // apply and becomes the file's display bytes on success.
         ByteImageData milestone = state.getBytesMilestone(1002);
         LogUtils.logTagged(Log.DEBUG, "TransformationModel", "updateApplyGetDisplay --> start for " + TransformationModel.nameOf(2));
         // The backup must come before the update and apply, so restoreBackup can return the state
         // on failure.
         state.backupToMilestone(1002, false, false);
         // The snapshot receives the current steps, so a failed apply can put them back through
         // update.
         ScanFile snapshot = new ScanFile();
         state.prepareTransformations(snapshot, state.steps);
         LogUtils.logTagged(Log.DEBUG, "TransformationModel", "updateApplyGetDisplay --> update");
         state.updateTransformation(2, file);
         TransformationModel.ApplyResult result = state.applyTo(1002, null, false);
         Bitmap bitmap;
         if (result.succeeded) {
            LogUtils.logTagged(Log.DEBUG, "TransformationModel", "updateApplyGetDisplay --> success");
            state.discardBackup();
            bitmap = result.bitmap;
         } else {
            // Put the transformations back the way they were before this update
            LogUtils.logTagged(Log.DEBUG, "TransformationModel", "updateApplyGetDisplay --> failed rollback");
            state.update(snapshot);
            // The restored step-2 transformation writes its values back onto the file, so the
            // file's fields match the restored state again.
            state.getTransformation(state.getTransformationIndex(2)).updateScanFile(file);
            state.restoreBackup();
            bitmap = null;
         }

         if (bitmap != null) {
            // Only the apply's success matters here, so the bitmap is recycled at once.
            BitmapUtil.recycleBitmap(bitmap);
            backup = new TransformationModel.CompressedBackup();
            backup.compressed = true;
            // Both branches read the same milestone bytes. The compressed field only records
            // whether the apply succeeded, and it decides whether the file is updated.
            backup.bytes = milestone.getData();
         } else {
            backup = new TransformationModel.CompressedBackup();
            backup.compressed = false;
            backup.bytes = milestone.getData();
         }

         if (backup.compressed) {
            file.setTempBitmapBytes(backup.bytes);
            // Certificate files keep their pending angle. Other files have it reset and pushed as
            // step 4, and their display bytes are rendered again.
            if (file.tempAngle != 0 && !AppUtils.isCertificateFile(file)) {
               file.tempAngle = 0;
               state.updateTransformation(4, file);
               file.setTempBitmapBytes(state.applyForDisplayBytes(file, false));
            }

            model.recognitionSet.add(file.fileId);
            updated = true;
         }
      }

      // When no file succeeded, nothing is posted, although mode is already set to "repair".
      if (updated) {
         model.booleanLiveData.postValue(true);
         model.pagesLiveData.postValue(files);
      }

   }
}
