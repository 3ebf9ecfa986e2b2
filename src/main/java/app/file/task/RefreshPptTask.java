/*
 * Asks the captured PPT preview model to start fetching its preview again, and does nothing else
 * when run.
 */
package app.file.task;

import com.dorrador.bigbang.ocr.file.viewmodel.PPTPreviewModel;

public final class RefreshPptTask implements Runnable {
   public final PPTPreviewModel model;

   public RefreshPptTask(PPTPreviewModel model) {
      this.model = model;
   }

   @Override
   public final void run() {
      PPTPreviewModel model = this.model;
      model.startFetchPPTPreview();
   }
}
