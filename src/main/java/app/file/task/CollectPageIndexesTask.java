/*
 * Marks every preview item of a PPT preview model finished and collects their index values in
 * iteration order. It then hands them to a NotifyPagesTask run on the main thread, and asks the
 * model to refresh its preview progress.
 */
package app.file.task;

import app.scan.model.ImageTask;

import com.dorrador.bigbang.ocr.file.viewmodel.PPTPreviewModel;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Objects;

public final class CollectPageIndexesTask implements Runnable {
   public final PPTPreviewModel model;

   public CollectPageIndexesTask(PPTPreviewModel model) {
      this.model = model;
   }

   @Override
   public final void run() {
      PPTPreviewModel model = this.model;
      Objects.requireNonNull(model);
      // A new list is built on each run, so the main-thread task gets its own list of indexes.
      ArrayList indexes = new ArrayList();
      Iterator iterator = model.previewItems.iterator();

      while(iterator.hasNext()) {
         ImageTask task = (ImageTask)iterator.next();
         task.markFinished();
         indexes.add(task.index);
      }

      model.runOnMainThread(new NotifyPagesTask(model, indexes));
      model.refreshPreviewProgress();
   }
}
