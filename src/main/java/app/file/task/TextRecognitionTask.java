/*
 * Finishes a text-recognition run on PictureEditModel. With results, it writes the paragraphs into
 * the pages and reports success; with null results it reports failure. Both calls pass the same
 * list and the same other arguments.
 */
package app.file.task;

import app.util.AppUtils;

import com.dorrador.bigbang.ocr.core.db.entity.ScanFile;
import com.dorrador.bigbang.ocr.core.net.bean.UploadImageRecognizeResult;
import com.dorrador.bigbang.ocr.file.viewmodel.PictureEditModel;

import java.util.ArrayList;
import java.util.List;

public final class TextRecognitionTask implements Runnable {
    public final PictureEditModel model;
    public final List<UploadImageRecognizeResult.ResultBean> results;
    public final ArrayList<ScanFile> list;

    public TextRecognitionTask(PictureEditModel model, List<UploadImageRecognizeResult.ResultBean> results, ArrayList<ScanFile> list) {
        this.model = model;
        this.results = results;
        this.list = list;
    }

    @Override
    public final void run() {
        if (results == null) {
            // The pages are still passed on failure, with no results applied to them.
            model.finishRecognition(false, "textResults is null ", "text", list, "text_recognition", model.resultFilesLiveData, "recognize");
            return;
        }
        AppUtils.applyParagraphResults(results, list);
        model.finishRecognition(true, "text recognition succeed ", "text", list, "text_recognition", model.resultFilesLiveData, "recognize");
    }
}
