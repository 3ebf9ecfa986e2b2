/*
 * Submits a PptGenerateTask for the captured model to the ThreadPool returned by getInstance, so
 * generation runs on that pool rather than on the thread running this task.
 */
package app.file.task;

import app.thread.ThreadPool;

import com.dorrador.bigbang.ocr.file.viewmodel.PPTPreviewModel;

import java.util.Objects;

public final class PptPreviewExecTask implements Runnable {
   public final PPTPreviewModel model;

   public PptPreviewExecTask(PPTPreviewModel model) {
      this.model = model;
   }

   @Override
   public final void run() {
      PPTPreviewModel model = this.model;
      Objects.requireNonNull(model);
      ThreadPool.getInstance().execute(new PptGenerateTask(model));
   }
}
