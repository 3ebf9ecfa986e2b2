/*
 * Builds the content for a Word or PDF document from recognized texts and hands it to the view
 * model. Each non-empty text becomes a one-element inner list, and the lists are serialized with
 * Gson. Line breaks are then split into separate entries. If nothing remains, a failure toast is
 * posted instead and loading is hidden.
 */
package app.file.task;

import android.text.TextUtils;
import android.util.Log;

import com.dorrador.bigbang.ocr.core.record.log.LogUtils;
import com.dorrador.bigbang.ocr.file.R;
import com.dorrador.bigbang.ocr.file.viewmodel.SlideRecognitionResultViewModel;

import java.util.ArrayList;
import java.util.List;

import app.util.StringUtils;
import com.google.gson.Gson;

/**
 * 生成word和pdf文档异步任务
 *
 */
public final class GenerateDocumentTask implements Runnable {
    public final SlideRecognitionResultViewModel viewModel;
    public final List texts;
    public final boolean isWord;
    public final String fileName;

    @Override
    public final void run() { // java.lang.Runnable
        SlideRecognitionResultViewModel viewModel = this.viewModel;
        List texts = this.texts;
        boolean isWord = this.isWord;
        String fileName = this.fileName;
        String mergedContentStr = "";
        // The outer list holds one inner list per non-empty text; null or empty entries are
        // skipped, so texts ["a", ""] yield [["a"]].
        ArrayList outerList = new ArrayList();
        if (texts != null && texts.size() >= 1) {
            for (int i = 0; i < texts.size(); ++i) {
                String text = (String) texts.get(i);
                if (!TextUtils.isEmpty(text)) {
                    ArrayList innerList = new ArrayList();
                    innerList.add(text.substring(0, text.length()));
                    outerList.add(innerList);
                }
            }

            // For example, text "x\ny" serializes to [["x\ny"]] with an escaped break, and the
            // replace turns it into [["x","y"]].
            if (outerList.size() > 0) {
                // escaped line breaks become separate JSON array entries
                mergedContentStr = new Gson().toJson(outerList).replace("\\n", "\",\"");
            }
        }

        // This is empty when texts is null, empty, or holds only empty strings, because the Gson
        // step is skipped in all three cases.
        if (!TextUtils.isEmpty(mergedContentStr)) {
            StringUtils.log("generateWordOrPdf content:", mergedContentStr, Log.DEBUG, "SlideRecognitionResultViewModel");
            // Word requests pass 1 and PDF requests pass 2 to reportSaveResult, with the same
            // merged JSON and file name either way.
            int docType = !isWord ? 2 : 1;
            viewModel.reportSaveResult(docType, mergedContentStr, fileName);
        } else {
            LogUtils.logTagged(Log.ERROR, "SlideRecognitionResultViewModel", "generateWordOrPdf, shareContent is empty");
            // The failure message follows isWord. The toast is posted and the loading shown for
            // the generation is hidden.
            viewModel.toastData.postValue(viewModel.getString(isWord ? R.string.toast_create_word_fail : R.string.toast_create_pdf_fail));
            viewModel.setLoadingVisible(false);
        }

    }

    public GenerateDocumentTask(final SlideRecognitionResultViewModel viewModel,
                                final List texts,
                                final boolean isWord,
                                final String fileName) {
        this.viewModel = viewModel;
        this.texts = texts;
        this.isWord = isWord;
        this.fileName = fileName;
    }
}
