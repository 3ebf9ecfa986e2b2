/*
 * Acts as a callback for an apply of a file's transformations: when the result arrives, it sets
 * both quality byte counters of the captured scan file to zero and ignores the bitmap.
 */
package app.file.task;

import android.graphics.Bitmap;

import app.scan.transform.TransformationModel;

import com.dorrador.bigbang.ocr.core.db.entity.ScanFile;

public final class ClearTimestampCallback implements TransformationModel.ApplyCallback {
   public final ScanFile file;

   public ClearTimestampCallback(ScanFile file) {
      this.file = file;
   }

   @Override
   public final void onResult(Bitmap bitmap) {
      ScanFile file = this.file;
      file.inferiorQualityByte = 0L;
      file.classyQualityByte = 0L;
   }
}
