/*
 * Saves the pending edits of every scan file recorded in the model's recognitionSet, group by
 * group, then updates folder times and clears the set. Groups in scanFileList are matched by index
 * with CardPage entries in bitmapList. In a group, each marked file has its rotation reset, its
 * transformations applied to final with a ClearTimestampCallback, and a new update time. If any
 * file changed, a certificate group gets its A4 page rendered again, and every file of the group
 * is written back. Finally the lock message is posted.
 */
package app.file.task;

import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.Log;

import app.bitmap.util.BitmapUtil;
import app.cardlayout.CardPage;
import app.common.ui.DensityUtils;
import app.scan.transform.TransformationModel;
import app.share2.PageRenderer;
import app.util.AppUtils;

import com.dorrador.bigbang.ocr.common.base.ui.mvvm.viewmodel.BaseViewModel;
import com.dorrador.bigbang.ocr.core.db.entity.ScanFile;
import com.dorrador.bigbang.ocr.core.record.log.LogUtils;
import com.dorrador.bigbang.ocr.file.viewmodel.PictureListEditModel;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class SaveModifiedFilesTask implements Runnable {
   public final PictureListEditModel model;
   public final List bitmapList;

   public SaveModifiedFilesTask(PictureListEditModel model, List bitmapList) {
      this.model = model;
      this.bitmapList = bitmapList;
   }

   @Override
   public final void run() {
      PictureListEditModel model = this.model;
      List pages = this.bitmapList;
      int count = model.scanFileList.size();

      for(int index = 0; index < count; ++index) {
         ArrayList files = model.scanFileList.get(index);
         if (files != null && !files.isEmpty()) {
            // modified acts as a flag: one marked file in a group is enough for all of the group's
            // files to be written back.
            int modified = 0;

            ScanFile file;
            for(Iterator iterator = files.iterator(); iterator.hasNext(); ) {
               file = (ScanFile)iterator.next();
               if (model.recognitionSet.contains(file.fileId)) {
                  TransformationModel state = model.getFileState(file);
                  if (file.tempAngle != 0) {
                     file.tempAngle = 0;
                     state.updateTransformation(4, file);
                  }

                  // The callback zeroes both quality byte counters of the file once the final
                  // apply reports its result.
                  state.applyToFinal(file, new ClearTimestampCallback(file));
                  if (AppUtils.isCertificateFile(file)) {
                     file.setTempBitmapBytes(state.getDisplayBytes());
                  }

                  file.updateTime = System.currentTimeMillis();
                  modified = 1;
               }
            }

            if (modified != 0) {
               // The page list is read only for groups with a change, so a group without edits
               // never touches its page entry.
               CardPage page = (CardPage)pages.get(index);
               file = (ScanFile)files.get(0);
               if (AppUtils.isCertificateFile(file) && page != null) {
                  String a4Path = null;
                  Bitmap bitmap = PageRenderer.renderPage(page, files, 3);
                  if (bitmap != null) {
                     a4Path = file.a4ImgPath;
                     // An existing A4 path is overwritten in place as JPEG. Without one, the model
                     // saves a new file and its returned path is used.
                     if (TextUtils.isEmpty(a4Path)) {
                        a4Path = model.saveBitmap(bitmap, DensityUtils.getPathProvider().getA4Path(file.createTime));
                     } else {
                        BitmapUtil.saveBitmapAsJpg(bitmap, a4Path);
                     }

                     BitmapUtil.recycleBitmap(bitmap);
                  }

                  // If rendering returned null, a4Path is still null here, and every file of the
                  // group is left with no A4 path.
                  Iterator pathIterator = files.iterator();

                  while(pathIterator.hasNext()) {
                     file = (ScanFile)pathIterator.next();
                     file.a4ImgPath = a4Path;
                  }
               }

               // Every file of the group is updated, including files not in recognitionSet, so the
               // shared A4 path reaches all of them.
               Iterator saveIterator = ((Iterable) files).iterator();

               while(saveIterator.hasNext()) {
                  ScanFile savedFile = (ScanFile)saveIterator.next();
                  AppUtils.getImageService().updateScanFile(savedFile);
               }

               StringBuilder message = new StringBuilder("save modified file success, index: ");
               message.append(index);
               LogUtils.log(Log.DEBUG, message.toString());
            }
         }
      }

      // Both the parent folder and the folder itself get the current time, and the step is skipped
      // when the model has no folder.
      if (model.folder != null) {
         AppUtils.getScanService().updateFolderTime(model.folder.getParentFileId(), System.currentTimeMillis());
         AppUtils.getScanService().updateFolderTime(model.folder.getId(), System.currentTimeMillis());
      }

      BitmapUtil.recordCacheTime();
      // The set is cleared only after all groups are saved, because the loop uses it to pick the
      // files.
      model.recognitionSet.clear();
      model.messageData.postValue(BaseViewModel.lock);
   }
}
