/*
 * Runs one recognition request for a batch of scan files and hands the outcome to the UI thread.
 * It decodes and rotates the files into paths and bitmaps, then scales down and compresses each
 * bitmap to bytes. It sends these through NetworkRepository as a table or text request tagged
 * scanner_activity_tag. The network call returns its result directly, so this task blocks for the
 * request. The result, which may be null, is wrapped with the original files and tag in
 * TableResultTask or TextResultTask and posted to the UI thread.
 */
package app.scan.presenter;

import android.graphics.Bitmap;
import android.util.Log;

import app.network.NetworkRepository;
import app.network.config.BitmapUtils;
import app.util.AppUtils;

import com.dorrador.bigbang.ocr.common.utils.ThreadUtils;
import com.dorrador.bigbang.ocr.core.net.bean.TableRecognizeResult;
import com.dorrador.bigbang.ocr.core.net.bean.UploadImageRecognizeResult;
import com.dorrador.bigbang.ocr.core.record.log.LogUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/* 识别任务 */
public final class RecognizeTask implements Runnable {

    private final ScannerPresenter presenter;
    private final ArrayList scanFiles;
    private final String recognizeType;
    private final String sourceType;
    private final String tag;

    public RecognizeTask(ScannerPresenter presenter, ArrayList scanFiles, String recognizeType, String sourceType, String tag) {
        this.presenter = presenter;
        this.scanFiles = scanFiles;
        this.recognizeType = recognizeType;
        this.sourceType = sourceType;
        this.tag = tag;
    }

    @Override
    public final void run() {
        ScannerPresenter presenter = this.presenter;
        ArrayList fileInfos = this.scanFiles;
        String recognizeType = this.recognizeType;
        String sourceType = this.sourceType;
        String tag = this.tag;

        // 1. 解析ScanFile
        ArrayList<String> filePaths = new ArrayList<>();
        ArrayList<Bitmap> bitmapList = new ArrayList<>();
        // Fills both lists in place, and the bitmap list decides how many images are compressed
        // and sent.
        AppUtils.decodeAndRotateBitmaps(fileInfos, filePaths, bitmapList);

        String logMsg = "call OcrManager with file:";
        logMsg = logMsg + filePaths;
        LogUtils.logTagged(Log.DEBUG, "ScannerPresenter", logMsg);
        // 2. 压缩图片数据
        byte[] imageBytes;
        ArrayList<byte[]> imageBytesList = new ArrayList<>();
        for (int i = 0; i < bitmapList.size(); i++) {
            // Each bitmap is scaled down before compression, and the byte arrays keep the bitmap
            // order.
            imageBytes = BitmapUtils.compressToBytes(BitmapUtils.scaleDown(bitmapList.get(i)));
            imageBytesList.add(imageBytes);
        }
        // 3. 配置网络请求参数
        HashMap<String, String> parameters = new HashMap<>();
        // The tag is taken out of the presenter's active set before the request that uses it.
        presenter.activeTags.remove("scanner_activity_tag");

        List<UploadImageRecognizeResult.ResultBean> textResults;      // 文本识别结果
        List<TableRecognizeResult.TableResult> tableResults;  // 表格识别结果

        // 4. 判断是否为表格识别类型
        if ("table".equals(recognizeType) || "retake_from_activity_table_recognition_on_text".equals(sourceType)) {
            // 4.1 处理表格识别
            parameters.put("recg_type", "table");
            // A table recognizeType or the table-retake source type leads here, so a retake from
            // table recognition stays a table request even when recognizeType is text.
            tableResults = NetworkRepository.getInstance()
                    .recognizeTable("scanner_activity_tag", parameters, filePaths, imageBytesList, "img");
            // A null result is passed on unchanged, and the result task reports it as a failure.
            ThreadUtils.runOnUiThread(new TableResultTask(presenter, tableResults, fileInfos, tag));
        } else {
            // 4.2 处理普通文本识别
            parameters.put("recg_type", "text");
            textResults = NetworkRepository.getInstance()
                    .recognizeText("scanner_activity_tag", parameters, filePaths, imageBytesList, "img");
            ThreadUtils.runOnUiThread(new TextResultTask(presenter, textResults, fileInfos, tag));
        }
    }
}
