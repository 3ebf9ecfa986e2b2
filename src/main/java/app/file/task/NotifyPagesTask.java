/*
 * Delivers a list of page indexes to the preview model's listener, which is held through a
 * WeakReference. If no reference is set, or its listener has been collected, the indexes are
 * dropped without error.
 */
package app.file.task;

import com.dorrador.bigbang.ocr.file.viewmodel.PPTPreviewModel;

import java.lang.ref.WeakReference;
import java.util.List;

public final class NotifyPagesTask implements Runnable {
   public final PPTPreviewModel model;
   public final List pageIds;

   public NotifyPagesTask(PPTPreviewModel model, List pageIds) {
      this.model = model;
      this.pageIds = pageIds;
   }

   @Override
   public final void run() {
      PPTPreviewModel model = this.model;
      List pageIds = this.pageIds;
      WeakReference<PPTPreviewModel.PreviewListener> listenerRef = model.listener;
      if (listenerRef != null) {
         // get() is read once into a local, so the listener checked is the one called.
         PPTPreviewModel.PreviewListener listener = listenerRef.get();
         if (listener != null) {
            listener.onIndexesUpdated(pageIds);
         }
      }

   }
}
