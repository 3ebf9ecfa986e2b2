/*
 * Prepares scanned pages and sends them for text or table recognition. Each ScanFile is decoded,
 * re-cropped by its matching corner points when given, and rotated by its matching angle; each
 * result is then scaled down and compressed to bytes. The owner's recognitionMode chooses between
 * the table and text requests on NetworkRepository. The returned results, together with the
 * original files, crop points and result ids, go to TableRecognizeTask or TextRecognizeTask on the
 * UI thread. The folder id is removed from the owner's pendingKeys before the request is sent.
 */
package app.file.scan;

import android.graphics.Bitmap;
import android.graphics.Point;
import android.util.Log;

import app.bitmap.util.BitmapUtil;
import app.doc.engine.DocScanner;
import app.network.NetworkRepository;
import app.network.config.BitmapUtils;

import com.dorrador.bigbang.ocr.common.utils.ThreadUtils;
import com.dorrador.bigbang.ocr.core.db.entity.ScanFile;
import com.dorrador.bigbang.ocr.core.net.bean.TableRecognizeResult;
import com.dorrador.bigbang.ocr.core.net.bean.UploadImageRecognizeResult;
import com.dorrador.bigbang.ocr.core.record.log.LogUtils;
import com.dorrador.doc.jni.DocPoint;
import com.xiaojinzi.component.impl.service.ServiceManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public final class RecognitionTask implements Runnable {
    public final ScanFileBusiness owner;
    public final ArrayList scanFiles;
    /**
     * Holds a Point[] per page, indexed like scanFiles. When non-null it needs at least as many
     * entries as scanFiles; a null entry means the page is not re-cropped.
     */
    public final ArrayList cropPoints;
    /**
     * Holds an Integer angle per page, indexed like scanFiles; a null list or a null entry means
     * 0.
     */
    public final ArrayList rotations;
    /**
     * Not used here; it is passed through to the result task.
     */
    public final ArrayList resultIds;
    public final String folderId;

    @Override
    public final void run() {
        //在Presenter中查找到对应的实体
        ScanFileBusiness model = owner;

        // fileNames and bitmaps are appended together, so they stay index-aligned when a page is
        // skipped, though they can end up shorter than scanFiles. Example: if page 2 of 3 fails,
        // both lists hold pages 1 and 3.
        ArrayList<String> fileNames = new ArrayList<>();

        ArrayList<Bitmap> bitmaps = new ArrayList<>();
        //生成bitmap
        if (scanFiles != null) {
            int i = 0;

            for (int count = scanFiles.size(); i < count; ++i) {
                ScanFile scanFile = (ScanFile) scanFiles.get(i);
                Bitmap bitmap = BitmapUtil.decodeFile(scanFile.path);
                Bitmap croppedBitmap = bitmap;
                // 根据新的(裁切)顶点，重新执行透视变换
                if (cropPoints != null && cropPoints.get(i) != null) {
                    // Each corner Point is copied into a DocPoint with the same x and y before the
                    // perspective crop.
                    Point[] cps = (Point[]) cropPoints.get(i);
                    DocPoint[] corner = new DocPoint[cps.length];
                    for (int idx = 0; idx < cps.length; ++idx) {
                        corner[idx] = new DocPoint(cps[idx].x, cps[idx].y);
                    }

                    // If cropByCorners returns null, the uncropped bitmap is kept.
                    Bitmap newBitmap = ServiceManager.get(DocScanner.class).cropByCorners(bitmap, corner);
                    if (newBitmap == null) {
                        newBitmap = bitmap;
                    }
                    croppedBitmap = newBitmap;
                }
                // The decoded bitmap is recycled only when cropping produced a different one, so
                // the bitmap still in use is never freed here.
                if (croppedBitmap != bitmap) {
                    BitmapUtil.recycleBitmap(bitmap);
                }

                // Null here means the file could not be decoded; the page is logged and skipped,
                // and no name or bitmap is added for it.
                if (croppedBitmap == null) {
                    LogUtils.logTagged(Log.ERROR, "RecognitionUtils", "can not decode temp path bitmap: ");
                } else {
                    int angle = 0;
                    if (rotations != null && rotations.get(i) != null) {
                        angle = (Integer) rotations.get(i);
                    }

                    LogUtils.logTagged(Log.DEBUG, "RecognitionUtils",
                            "prepare Recognition Bitmap and new angle =" + angle);

                    // The angle is passed straight to BitmapUtil.rotate; a failed rotation skips
                    // the page, just like a failed decode.
                    Bitmap rotatedBitmap = BitmapUtil.rotate(croppedBitmap, angle);
                    if (rotatedBitmap == null) {
                        LogUtils.logTagged(Log.ERROR, "RecognitionUtils", "failed to rotate temp path bitmap: " +
                                scanFile.tempPath);
                    } else {
                        // Same rule as above: the cropped bitmap is freed only if rotation
                        // returned a new object.
                        if (croppedBitmap != rotatedBitmap) {
                            BitmapUtil.recycleBitmap(croppedBitmap);
                        }
                        bitmaps.add(rotatedBitmap);
                        fileNames.add(scanFile.fileName);
                    }
                }
            }
        }


        // Built in the same order as bitmaps, so dataList entry f belongs to fileNames entry f.
        ArrayList<byte[]> dataList = new ArrayList<byte[]>();
        for (int f = 0; f < bitmaps.size(); ++f) {
            //进行缩放
            dataList.add(BitmapUtils.compressToBytes(BitmapUtils.scaleDown(bitmaps.get(f))));
        }

        //批量上传文件 请求参数
        HashMap<String, String> parameters = new HashMap<>();
        // Any mode other than "table", including null, sends "text".
        parameters.put("recg_type", "table".equals(model.recognitionMode) ? "table" : "text"); // 文本/表格识别
        String fname = "img";
        // Removed before the request is made, so the key is gone even if the request throws.
        model.pendingKeys.remove(folderId);


        // The same mode test chooses both the endpoint and the task that receives the results.
        if ("table".equals(model.recognitionMode)) {
            //表格识别
            List<TableRecognizeResult.TableResult> tableResults = NetworkRepository.getInstance().recognizeTable(folderId, parameters, fileNames, dataList, fname);//图片表格（excel）
            TableRecognizeTask tableRecognizeTask = new TableRecognizeTask(model, tableResults, scanFiles, cropPoints, resultIds);
            ThreadUtils.runOnUiThread(tableRecognizeTask);
        } else {
            //文本识别
            List<UploadImageRecognizeResult.ResultBean> textlist = NetworkRepository.getInstance()
                    .recognizeText(folderId, parameters, fileNames, dataList, fname);//图片文本
            TextRecognizeTask textRecognizeTask = new TextRecognizeTask(model, textlist, scanFiles, cropPoints, resultIds);
            ThreadUtils.runOnUiThread(textRecognizeTask);
        }
    }

    public RecognitionTask(ScanFileBusiness owner, ArrayList scanFiles, ArrayList cropPoints, ArrayList rotations, ArrayList resultIds, String folderId) {
        this.owner = owner;
        this.scanFiles = scanFiles;
        this.cropPoints = cropPoints;
        this.rotations = rotations;
        this.resultIds = resultIds;
        this.folderId = folderId;
    }
}
