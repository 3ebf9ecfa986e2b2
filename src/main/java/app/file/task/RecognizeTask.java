/*
 * Runs text or table recognition for a list of files on the calling thread and hands the result to
 * the UI thread. Bitmaps are decoded and rotated, then scaled down and compressed to bytes, and
 * sent through the network repository. The type picks the table or text path, and each path sets
 * the view model's mode and clears that mode's cancel mark before the request.
 */
package app.file.task;

import android.graphics.Bitmap;
import android.util.Log;

import app.network.NetworkRepository;
import app.network.config.BitmapUtils;

import com.dorrador.bigbang.ocr.common.utils.ThreadUtils;
import com.dorrador.bigbang.ocr.core.net.bean.TableRecognizeResult;
import com.dorrador.bigbang.ocr.core.net.bean.UploadImageRecognizeResult;
import com.dorrador.bigbang.ocr.core.record.log.LogUtils;
import com.dorrador.bigbang.ocr.file.viewmodel.PictureEditModel;

import app.util.AppUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public final class RecognizeTask implements Runnable {
    public final ArrayList files;
    public final String type;
    public final PictureEditModel viewModel;

    @Override
    public final void run() {
        PictureEditModel viewModel = this.viewModel;
        ArrayList files = this.files;
        String type = this.type;
        ArrayList<Bitmap> bitmaps = new ArrayList<>();
        ArrayList fileNames = new ArrayList();

        AppUtils.decodeAndRotateBitmaps(files, fileNames, bitmaps);
        LogUtils.logTagged(Log.DEBUG, "PictureEditModel", "call OcrManager with file:" + fileNames);

        ArrayList bas64Images = new ArrayList();
        for(int ix = 0; ix < bitmaps.size(); ix++) {
            Bitmap bitmap = bitmaps.get(ix);
            // Each image is scaled down before compression, so the upload carries the reduced
            // bitmap rather than the decoded one.
            bas64Images.add(BitmapUtils.compressToBytes(BitmapUtils.scaleDown(bitmap)));
        }

        HashMap<String, String> paramMap = new HashMap<>();
        paramMap.put("recg_type", "text");
        int i = -1;
        int hashCode = type.hashCode();
        // The hash comparison is only a first filter, and the equals check decides, so a colliding
        // string cannot select a branch. Only "table" gives 0; "recognize" gives 1 and any other
        // type stays -1, and both of those fall through to text recognition.
        if (hashCode != 110115790) {
            if (hashCode == 983697550 && type.equals("recognize")) {
                i = 1;
            }
        } else if (type.equals("table")) {
            i = 0;
        }
        if (i == 0) {
            paramMap.put("recg_type", "table");
            viewModel.mode = "table_recognition_";
            viewModel.cancelledRecognitions.remove("table_recognition_");
            List<TableRecognizeResult.TableResult> recognizeResult = NetworkRepository.getInstance().recognizeTable(viewModel.mode, paramMap, fileNames, bas64Images, "img");
            // The result, possibly null, is posted to the UI thread, where TableResultTask
            // finishes the run; the return keeps the text path from also running.
            ThreadUtils.runOnUiThread(new TableResultTask(viewModel,  recognizeResult, files));
            return;
        }
        //否则就是文本识别
        paramMap.put("recg_type", "text");
        viewModel.mode = "text_recognition";
        viewModel.cancelledRecognitions.remove("text_recognition");
        List<UploadImageRecognizeResult.ResultBean>  recognizeResult = NetworkRepository.getInstance().recognizeText(viewModel.mode, paramMap, fileNames, bas64Images, "img");
        ThreadUtils.runOnUiThread(new TextRecognitionTask(viewModel, recognizeResult, files));
    }

    public RecognizeTask(PictureEditModel viewModel, ArrayList files, String type) {
        this.viewModel = viewModel;
        this.files = files;
        this.type = type;
    }
}
