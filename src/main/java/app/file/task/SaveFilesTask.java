/*
 * Writes every scan file in the list to the image service in a single insertScanFiles call,
 * passing them as an array sized to the list.
 */
package app.file.task;

import app.util.AppUtils;

import com.dorrador.bigbang.ocr.core.db.entity.ScanFile;

import java.util.ArrayList;

public final class SaveFilesTask implements Runnable {
   public final ArrayList files;

   public SaveFilesTask(ArrayList files) {
      this.files = files;
   }

   @Override
   public final void run() {
      ArrayList files = this.files;
      ScanFile[] fileArray = new ScanFile[files.size()];
      AppUtils.getImageService().insertScanFiles((ScanFile[])files.toArray(fileArray));
   }
}
