/*
 * Writes a generated document returned by the server to disk. A missing result or missing base64
 * content is reported through showGenerateError, each with its own code. Otherwise the content is
 * decoded into the output path, the media scanner is notified and the path is posted to
 * saveFileData.
 */
package app.file.task;

import android.util.Log;

import com.dorrador.bigbang.ocr.core.net.bean.UploadWordOfPdfResult;
import com.dorrador.bigbang.ocr.core.record.log.LogUtils;
import com.dorrador.bigbang.ocr.file.viewmodel.SlideRecognitionResultViewModel;

import app.util.AppUtils;

public final class SaveGeneratedDocTask implements Runnable {
    public final int type;
    public final String path;
    public final UploadWordOfPdfResult.ResultBean result;
    public final SlideRecognitionResultViewModel viewModel;

    @Override
    public final void run() {
        SlideRecognitionResultViewModel viewModel = this.viewModel;
        int type = this.type;
        String path = this.path;
        UploadWordOfPdfResult.ResultBean result = this.result;

        if (result == null) {
            viewModel.showGenerateError(type, 1002, "recognizeResult is null");
        } else {
            String docxB64 = result.getDocxB64();
            if (docxB64 == null) {
                viewModel.showGenerateError(type, 1004, "can not get base64File");
            } else {
                String filePath = viewModel.buildOutputPath(type, path);
                LogUtils.logTagged(Log.INFO, "SlideRecognitionResultViewModel", "generateExcelFile success, filePath:" + filePath);

                // Type 3 selects the 10112_8 tag pair and every other type selects the 10112_7
                // pair; both tags are passed to the decode call.
                String firstTag = type == 3? "10112_8" : "10112_7";
                String lastTag = type == 3? "10112_8_6" : "10112_7_5";
                AppUtils.decodeBase64ToFile(docxB64, filePath, firstTag, lastTag);
                // The scanner is notified and the path is posted only after the decode call
                // returns.
                viewModel.notifyMediaScanner(filePath);
                viewModel.saveFileData.postValue(filePath);
            }
        }
    }

    public SaveGeneratedDocTask(SlideRecognitionResultViewModel viewModel, int type, String path, UploadWordOfPdfResult.ResultBean result) {
        this.viewModel = viewModel;
        this.type = type;
        this.path = path;
        this.result = result;
    }
}
