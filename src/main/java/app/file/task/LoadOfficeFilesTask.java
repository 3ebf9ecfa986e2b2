/*
 * Gathers the local files from the PDF, Excel, Word, PPT and TXT directories into one list, sorts
 * it with FileTimeComparator, and posts it to the view model's fileListLiveData. Each directory is
 * listed separately through FolderListUtils, and the lists are appended in that fixed order before
 * the single sort.
 */
package app.file.task;

import app.folder.FileTimeComparator;
import app.folder.FolderListUtils;

import com.dorrador.bigbang.ocr.common.model.FileInfoBean;
import com.dorrador.bigbang.ocr.file.viewmodel.OfficeTransformViewModel;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Objects;

public final class LoadOfficeFilesTask implements Runnable {
   public final OfficeTransformViewModel viewModel;

   public LoadOfficeFilesTask(OfficeTransformViewModel viewModel) {
      this.viewModel = viewModel;
   }

   @Override
   public final void run() {
      OfficeTransformViewModel viewModel = this.viewModel;
      Objects.requireNonNull(viewModel);

      List<FileInfoBean> pdfFiles = FolderListUtils.listLocalFiles(FolderListUtils.PDF_DIR);
      List<FileInfoBean> excelFiles = FolderListUtils.listLocalFiles(FolderListUtils.EXCEL_DIR);
      List<FileInfoBean> wordFiles = FolderListUtils.listLocalFiles(FolderListUtils.WORD_DIR);
      List<FileInfoBean> pptFiles = FolderListUtils.listLocalFiles(FolderListUtils.PPT_DIR);
      List<FileInfoBean> txtFiles = FolderListUtils.listLocalFiles(FolderListUtils.TXT_DIR);
      // Merging before sorting makes the sort order all file types together, instead of keeping
      // them grouped by directory.
      ArrayList localFiles = new ArrayList();
      localFiles.addAll(pdfFiles);
      localFiles.addAll(excelFiles);
      localFiles.addAll(wordFiles);
      localFiles.addAll(pptFiles);
      localFiles.addAll(txtFiles);
      // Collections.sort is stable, so files the comparator ranks equal keep the append order PDF,
      // Excel, Word, PPT, TXT.
      Collections.sort(localFiles, FileTimeComparator.INSTANCE);
      viewModel.fileListLiveData.postValue(localFiles);
   }
}
