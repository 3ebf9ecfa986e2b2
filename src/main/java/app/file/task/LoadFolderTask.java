/*
 * Reloads a folder from the scan service by the id of the given folder and posts the loaded result
 * to the model's folderData. Only the id is read from the passed folder, and whatever the service
 * returns is posted without a check.
 */
package app.file.task;

import app.util.AppUtils;

import com.dorrador.bigbang.ocr.core.db.entity.Folder;
import com.dorrador.bigbang.ocr.file.viewmodel.PictureListEditModel;

import java.util.Objects;

public final class LoadFolderTask implements Runnable {
   public final PictureListEditModel model;
   public final Folder folder;

   public LoadFolderTask(PictureListEditModel model, Folder folder) {
      this.model = model;
      this.folder = folder;
   }

   @Override
   public final void run() {
      PictureListEditModel model = this.model;
      Folder folder = this.folder;
      Objects.requireNonNull(model);
      Folder loadedFolder = AppUtils.getScanService().findFolderById(folder.getId());
      model.folderData.postValue(loadedFolder);
   }
}
