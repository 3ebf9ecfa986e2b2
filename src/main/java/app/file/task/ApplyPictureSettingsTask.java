/*
 * Applies one color value to each scan file in a list, rebuilds the preview bytes each file shows,
 * and records it in the model's recognitionSet. For each file the color is written onto the file,
 * step 3 of its transformation state is updated from that file, the model checks the state, and
 * the display bytes are rendered with the flag false. After the loop the whole list is posted to
 * pagesLiveData, and a string resource is posted to errorLiveData when applyToAll is set.
 */
package app.file.task;

import app.common.ui.DensityUtils;
import app.scan.transform.TransformationModel;

import com.dorrador.bigbang.ocr.core.db.entity.ScanFile;
import com.dorrador.bigbang.ocr.file.R;
import com.dorrador.bigbang.ocr.file.viewmodel.PictureEditModel;

import java.util.Iterator;
import java.util.List;
import java.util.Objects;

public final class ApplyPictureSettingsTask implements Runnable {
   public final PictureEditModel model;
   public final List files;
   public final int colorValue;
   public final boolean applyToAll;

   public ApplyPictureSettingsTask(PictureEditModel model, List files, int colorValue, boolean applyToAll) {
      this.model = model;
      this.files = files;
      this.colorValue = colorValue;
      this.applyToAll = applyToAll;
   }

   @Override
   public final void run() {
      PictureEditModel model = this.model;
      List files = this.files;
      int colorValue = this.colorValue;
      boolean applyToAll = this.applyToAll;
      Objects.requireNonNull(model);
      Iterator iterator = files.iterator();

      while(iterator.hasNext()) {
         ScanFile file = (ScanFile)iterator.next();
         // Set before the step-3 update, so the update sees the new color on the file it is given.
         file.color = colorValue;
         TransformationModel state = model.getFileState(file);
         state.updateTransformation(3, file);
         model.resetInvalidTransform(file, state);
         file.setTempBitmapBytes(state.applyForDisplayBytes(file, false));
         model.recognitionSet.add(file.fileId);
      }

      model.pagesLiveData.postValue(files);
      // The message is posted only after the pages. Either way, the color reaches exactly the
      // files that were passed in.
      if (applyToAll) {
         model.errorLiveData.postValue(DensityUtils.getString(R.string.apply_color_to_all_max_num));
      }

   }
}
