/*
 * Finalizes every group of scan files held by the model, renders A4 pages for certificate groups,
 * and creates a folder from all resulting files under the given parent id. Groups in scanFileList
 * are matched by index with CardPage entries in sources. Each file has any pending rotation reset
 * and its transformations applied to final. Certificate files also take the state's display bytes.
 * Each non-empty group is added to results, plus copies of its originals for some card types,
 * before FolderBusiness.createFolder runs and its folder is posted to folderData.
 */
package app.file.task;

import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.Log;

import app.bitmap.util.BitmapUtil;
import app.cardlayout.CardPage;
import app.common.ui.DensityUtils;
import app.folder.FolderBusiness;
import app.scan.transform.TransformationModel;
import app.share2.PageRenderer;
import app.util.AppUtils;

import com.dorrador.bigbang.ocr.core.db.entity.Folder;
import com.dorrador.bigbang.ocr.core.db.entity.ScanFile;
import com.dorrador.bigbang.ocr.core.record.log.LogUtils;
import com.dorrador.bigbang.ocr.file.viewmodel.PictureScanEditModel;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class PictureScanCreateFolderTask implements Runnable {
   public final PictureScanEditModel model;
   public final List sources;
   public final ArrayList results;
   public final String parentId;

   public PictureScanCreateFolderTask(PictureScanEditModel model, List sources, ArrayList results, String parentId) {
      this.model = model;
      this.sources = sources;
      this.results = results;
      this.parentId = parentId;
   }

   @Override
   public final void run() {
      PictureScanEditModel model = this.model;
      List pages = this.sources;
      ArrayList results = this.results;
      String parentId = this.parentId;

      // sources is read with the same index as scanFileList, so it must have an entry for every
      // non-empty group's position.
      for(int index = 0; index < model.scanFileList.size(); ++index) {
         ArrayList<ScanFile> files = model.scanFileList.get(index);
         if (files != null && !files.isEmpty()) {
            for(ScanFile file : files) {
               TransformationModel state = model.getFileState(file);
               if (file.tempAngle != 0) {
                  file.tempAngle = 0;
                  state.updateTransformation(4, file);
               }

               // A null callback means nothing runs on the file when the final apply reports its
               // result.
               state.applyToFinal(file, (TransformationModel.ApplyCallback)null);
               if (AppUtils.isCertificateFile(file)) {
                  file.setTempBitmapBytes(state.getDisplayBytes());
               }
            }

            CardPage page = (CardPage)pages.get(index);
            ScanFile first = files.get(0);
            // Only the first file decides whether the group gets an A4 render. renderPage then
            // draws the whole group onto one bitmap with mode 3.
            if (AppUtils.isCertificateFile(first)) {
               if (page != null) {
                  String a4Path = null;
                  Bitmap bitmap = PageRenderer.renderPage(page, files, 3);
                  // When rendering returns null, a4Path stays null, and each file is still
                  // inserted with a null a4ImgPath.
                  if (bitmap != null) {
                     a4Path = model.saveBitmap(bitmap, DensityUtils.getPathProvider().getA4Path(first.createTime));
                     // The bitmap is recycled right after saving, because only its saved path is
                     // kept.
                     BitmapUtil.recycleBitmap(bitmap);
                  }

                  Iterator iterator = files.iterator();

                  while(iterator.hasNext()) {
                     ScanFile file = (ScanFile)iterator.next();
                     file.a4ImgPath = a4Path;
                     // Groups whose first file is not a certificate, or whose page is null, skip
                     // this insert.
                     AppUtils.getImageService().insertScanFiles(file);
                  }
               }
            }

            // The originals are added before their copies, so in results each copied group is
            // followed by its copies.
            results.addAll(files);
            String certificateType = "certificate";
            String type = first.type;
            if (TextUtils.equals(certificateType, type)) {
               int cardType = first.cardType;
               // Copies are made only for type "certificate" with card types 1, 2, 8 or 9, and
               // again only the first file is checked.
               if (1 == cardType || 2 == cardType || 9 == cardType || 8 == cardType) {
                  this.copyCertOriginPictures(results, files, index);
               }
            }
         }
      }

      Folder folder = FolderBusiness.createFolder((List)results, model.appContext, parentId);
      model.folderData.postValue(folder);
   }

   // Adds a copy of every page, with its picture files duplicated under new names, as a separate scan file
   private void copyCertOriginPictures(ArrayList results, ArrayList<ScanFile> files, int index) {
      for(int i = 0; i < files.size(); ++i) {
         ScanFile source = files.get(i);
         ScanFile copy;
         // A null entry yields no copy and is skipped when adding to results.
         if (source == null) {
            copy = null;
         } else {
            try {
               copy = source.clone();
            } catch (CloneNotSupportedException e) {
               e.printStackTrace();
               // If cloning fails, the copy starts from ScanFile.createEmpty() instead of the
               // source, and only the fields set below come from the source.
               copy = ScanFile.createEmpty();
               LogUtils.logTagged(Log.ERROR, "ScanFileCopyToOriginPictureManager", "clone from picture fail");
            }
            copy.fileId = DensityUtils.generateId();
            // The name adds index + i to the current millis. For example, at millis 1000, group 2
            // and file 1 give "1003.jpg". An encrypted source path gives the ".vsc" extension
            // instead.
            String fileName = new StringBuilder().append(System.currentTimeMillis() + (index + i))
                    .append(BitmapUtil.isEncryptedPath(source.path) ? ".vsc" : ".jpg").toString();
            String imageDir = DensityUtils.getPathProvider().getTempPath(copy.createTime);
            String imagePath = copy.tempPath = imageDir + fileName;
            String thumbDir = DensityUtils.getPathProvider().getTempPhotoPath(copy.createTime);
            copy.ocrFilePath = thumbDir + fileName;
            String originalDir = DensityUtils.getPathProvider().getPhotoPath(copy.createTime);
            copy.path = originalDir + fileName;
            // Each of the source's three images is copied to the matching new path, so the copy
            // points at its own files rather than the original's.
            AppUtils.copyPath(source.path, originalDir + fileName);
            AppUtils.copyPath(source.tempPath, imagePath);
            AppUtils.copyPath(source.ocrFilePath, thumbDir + fileName);
            copy.fileName = fileName;
            // The copy gets cardType 20, no A4 path, and empty cover, download, origin and OCR
            // fields, so only the pictures and type carry over.
            copy.cardType = 20;
            copy.type = source.type;
            copy.a4ImgPath = null;
            copy.coverUrl = "";
            copy.formatOcrResult = "";
            copy.originPictureUrl = "";
            copy.fileDownloadUrl = "";
            copy.ocrResult = "";
         }
         if (copy != null) {
            results.add(copy);
         }
      }
   }
}
