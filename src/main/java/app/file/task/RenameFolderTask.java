/*
 * Renames the model's current folder unless the name matches a special folder among all folders
 * from the scan service. On a match, an error string is posted and the folder is left unchanged.
 * Otherwise the name and update time are set on the model's folder, the folder is saved through
 * the scan service, and then it is posted to folderData.
 */
package app.file.task;

import app.folder.FolderListUtils;
import app.util.AppUtils;

import com.dorrador.bigbang.ocr.file.R;
import com.dorrador.bigbang.ocr.file.viewmodel.PictureListEditModel;

import java.util.Objects;

public final class RenameFolderTask implements Runnable {
   public final PictureListEditModel model;
   public final String name;

   public RenameFolderTask(PictureListEditModel model, String name) {
      this.model = model;
      this.name = name;
   }

   @Override
   public final void run() {
      PictureListEditModel model = this.model;
      String name = this.name;
      Objects.requireNonNull(model);
      if (FolderListUtils.hasSpecialFolderNamed(name, AppUtils.getScanService().getAllFolders())) {
         model.errorLiveData.postValue(model.getString(R.string.folder_name_already_exists));
      } else {
         model.folder.setName(name);
         // The time is set before updateFolder, so the saved record carries it.
         model.folder.setUpdateTime(System.currentTimeMillis());
         AppUtils.getScanService().updateFolder(model.folder);
         model.folderData.postValue(model.folder);
      }
   }
}
