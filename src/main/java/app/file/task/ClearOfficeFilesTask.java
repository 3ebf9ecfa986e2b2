/*
 * Deletes the local file behind each FileInfoBean path in the list, then posts true to the view
 * model's resultLiveData. The return of deletePath is never checked, so true means the loop
 * finished, not that every delete succeeded.
 */
package app.file.task;

import app.util.AppUtils;

import com.dorrador.bigbang.ocr.common.model.FileInfoBean;
import com.dorrador.bigbang.ocr.file.viewmodel.OfficeTransformViewModel;

import java.util.List;
import java.util.Objects;

public final class ClearOfficeFilesTask implements Runnable {
   public final OfficeTransformViewModel viewModel;
   public final List files;

   public ClearOfficeFilesTask(OfficeTransformViewModel viewModel, List files) {
      this.viewModel = viewModel;
      this.files = files;
   }

   @Override
   public final void run() {
      OfficeTransformViewModel viewModel = this.viewModel;
      List files = this.files;
      Objects.requireNonNull(viewModel);

      for(int i = 0; i < files.size(); ++i) {
         AppUtils.deletePath(((FileInfoBean)files.get(i)).getFilePath());
      }

      viewModel.resultLiveData.postValue(true);
   }
}
