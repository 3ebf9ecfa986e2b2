/*
 * Builds Excel content from the table recognition results stored on a list of scan files and hands
 * it to the view model under the given name. Each file's excelResult is parsed into a TableRecg,
 * and results that do not parse are skipped. In the rest, the text of each cell's last word is
 * trimmed, and each result is serialized back to a JSON string. The strings are joined into one
 * JSON array and passed to reportSaveResult with type 3. If nothing parsed, a failure toast is
 * posted and loading is hidden.
 */
package app.file.task;

import android.text.TextUtils;
import android.util.Log;

import com.dorrador.bigbang.ocr.common.model.TableCell;
import com.dorrador.bigbang.ocr.common.model.TableRecg;
import com.dorrador.bigbang.ocr.core.db.entity.ScanFile;
import com.dorrador.bigbang.ocr.core.record.log.LogUtils;
import com.dorrador.bigbang.ocr.file.R;
import com.dorrador.bigbang.ocr.file.viewmodel.SlideRecognitionResultViewModel;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public final class GenerateExcelTask implements Runnable {
   public final SlideRecognitionResultViewModel viewModel;
   public final ArrayList files;
   public final String fileName;

   public GenerateExcelTask(SlideRecognitionResultViewModel viewModel, ArrayList files, String fileName) {
      this.viewModel = viewModel;
      this.files = files;
      this.fileName = fileName;
   }

   @Override
   public final void run() {
      SlideRecognitionResultViewModel viewModel = this.viewModel;
      ArrayList files = this.files;
      String fileName = this.fileName;
      Objects.requireNonNull(viewModel);
      LogUtils.logTagged(Log.DEBUG, "SlideRecognitionResultViewModel", "generateExcelFile start");
      List tableRecgJson = new ArrayList();
      LogUtils.logTagged(Log.INFO, "GenerateExcelFileHelper", "generateExcelFile start");
      ScanFile firstFile = null;
      for (ScanFile file : (ArrayList<ScanFile>) files) {
         TableRecg recg = TableRecg.parse(file.excelResult);
         if (recg == null) {
            LogUtils.logTagged(Log.ERROR, "GenerateExcelFileHelper", "generateExcelFile, parse tableRecg null, continue");
            continue;
         }
         LogUtils.logTagged(Log.DEBUG, "GenerateExcelFileHelper", "generateExcelFile handle excel result:" + file.excelResult);
         // firstFile holds the first file whose result parsed, and the final check uses it to tell
         // that at least one result survived.
         if (firstFile == null) {
            LogUtils.logTagged(Log.ERROR, "GenerateExcelFileHelper", "generateExcelFile, parse tableRecg null, continue");
            firstFile = file;
         }
         // Trim the trailing line break of each cell's last word, dropping it when nothing is left
         for (TableCell cell : recg.map.values()) {
            List<List<Object>> word = cell.word;
            if (word != null) {
               // Example: for a cell whose words are [w0, w1] with w1 holding "Total\n" at index 4
               // and 6 at index 5, lastIndex becomes 1. Index 4 becomes "Total" and index 5
               // becomes 5.
               int lastIndex = word.size();
               if (lastIndex > 0) {
                  lastIndex--;
                  List<Object> lastWord = word.get(lastIndex);
                  // Words with five or fewer entries have no text at index 4 and are left as they
                  // are.
                  if (lastWord != null && lastWord.size() > 4) {
                     String text = lastWord.get(4).toString();
                     if (text.endsWith("\n")) {
                        text = text.substring(0, text.length() - 1);
                     }
                     // If the trimmed text is empty, as for a last word that held only "\n", the
                     // word is removed and continue moves on to the next cell without the set
                     // calls.
                     if (TextUtils.isEmpty(text)) {
                        word.remove(lastIndex);
                        continue;
                     }
                     lastWord.set(4, text);
                     if (lastWord.size() > 5) {
                        lastWord.set(5, text.length());
                     }
                  }
               }
            }
         }
         // Serialized after all its cells are trimmed, so the JSON carries the trimmed text.
         tableRecgJson.add(TableRecg.toJsonString(recg));
      }

      if (!tableRecgJson.isEmpty() && firstFile != null) {
         // Example: strings A and B join to "[A, B]", and a single string C gives "[C]". builder
         // is non-null after the loop because the list is not empty here.
         StringBuilder builder = null;

         for (String json : (List<String>) tableRecgJson) {
            if (builder == null) {
               builder = new StringBuilder("[");
               builder.append(json);
               continue;
            }
            builder.append(", ");
            builder.append(json);
         }

         // content begins with "[", so the logged emptiness flag is false on this path.
         String content = builder.append("]").toString();
         StringBuilder logBuilder = new StringBuilder("generateExcelFile content isEmpty:");
         logBuilder.append(TextUtils.isEmpty(content));
         LogUtils.logTagged(Log.INFO, "SlideRecognitionResultViewModel", logBuilder.toString());
         viewModel.reportSaveResult(3, content, fileName);
      } else {
         LogUtils.logTagged(Log.ERROR, "SlideRecognitionResultViewModel", "generateExcelFile, josn is empty or file is null, end");
         viewModel.toastData.postValue(viewModel.getString(R.string.toast_create_excel_fail));
         viewModel.setLoadingVisible(false);
      }

   }
}
