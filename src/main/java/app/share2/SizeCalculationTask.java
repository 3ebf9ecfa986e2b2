/*
 * Works out, for each scan file, the JPEG size of its image at qualities 70 and 90. Files that
 * already hold both cached sizes are skipped. The rest are added to changedFiles and saved
 * together through the image service. A callback can stop the loop between files, and completion
 * is always posted to the main thread with success and stopped flags.
 */
package app.share2;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.util.Log;

import app.bitmap.util.BitmapUtil;
import ffpm.model.EventPayload;
import app.alvalio.FfpmEventFactory;
import app.util.AppUtils;

import com.dorrador.bigbang.ocr.common.utils.ThreadUtils;
import com.dorrador.bigbang.ocr.core.db.entity.ScanFile;
import com.dorrador.bigbang.ocr.core.record.log.LogUtils;

import java.util.ArrayList;
import java.util.List;

public final class SizeCalculationTask implements Runnable {
    public final ImageQualityEvaluator calculator;
    public final List files;
    public final ImageQualityEvaluator.CalculateCallback callback;
    /**
     * The caller supplies this list, and every file needing calculation is appended to it,
     * including files whose image later turns out to be missing or unreadable.
     */
    public final ArrayList changedFiles;

    @Override
    public final void run() {
        ImageQualityEvaluator calculator = this.calculator;
        List files = this.files;
        ImageQualityEvaluator.CalculateCallback callback = this.callback;
        ArrayList changedFiles = this.changedFiles;
        boolean isStopped = false;
        // isSuccess turns false only on an early stop or an exception outside the per-file loop
        // body. Per-file failures leave it true.
        boolean isSuccess = true;
        Bitmap bitmap = null;

        try {
            long startTime = System.currentTimeMillis();//记录开始计算时间
            int changedSize = 0;
            for (int i = 0; i < files.size(); i++) {
                try {
                    // 需要提前退出
                    if (callback != null && callback.needStopCalc()) {
                        isStopped = true;
                        isSuccess = false;
                        break;
                    }
                    ScanFile file = (ScanFile)files.get(i);
                    // 图片质量评测大小缓存有值不再计算
                    if (file.classyQualityByte > 0 && file.inferiorQualityByte > 0) {
                        continue;
                    }
                    // The file is counted before any path or decoding check, so a file with no
                    // image is still included in the database update.
                    ++changedSize;
                    changedFiles.add(file);
                    // The A4 image is preferred, and the OCR image is used only when the A4 path
                    // is empty.
                    String bitmapPath = TextUtils.isEmpty(file.a4ImgPath) ? file.ocrFilePath : file.a4ImgPath;
                    if (TextUtils.isEmpty(bitmapPath)) {
                        continue;
                    }
                    BitmapFactory.Options bitmapOptions = new BitmapFactory.Options();
                    // RGB_565 uses two bytes per pixel instead of four, halving decode memory, and
                    // is enough for size estimation.
                    bitmapOptions.inPreferredConfig = Bitmap.Config.RGB_565;

                    bitmap = BitmapUtil.decodeFileWithOptions(bitmapPath, bitmapOptions);
                    if (bitmap == null) {
                        continue;
                    }
                    // calcCount is set to the quality about to be compressed, so other code
                    // reading the evaluator sees the current step.
                    calculator.calcCount = 70;
                    long inferiorSize = BitmapUtil.compressJpeg(bitmap, 70).length;
                    calculator.calcCount = 90;
                    long classySize = BitmapUtil.compressJpeg(bitmap, 90).length;

                    // 低质量压缩结果反而更大时上报，两者都取高质量压缩的大小
                    if (inferiorSize > classySize) {
                        String alterJson = calculator.buildStatsJson(file, bitmapPath, bitmap.getWidth(), bitmap.getHeight(), inferiorSize, classySize);
                        LogUtils.logTagged(Log.ERROR, calculator.TAG, alterJson);
                        EventPayload event = FfpmEventFactory.buildEvent(3, 1, "10112_16", "10112_16_1");
                        event.addParam(1, alterJson);
                        event.report();
                        // For example, 120000 bytes at 70 against 110000 at 90 stores 110000 for
                        // both, so the low-quality size never exceeds the high-quality one.
                        inferiorSize = classySize;
                    }
                    file.classyQualityByte = classySize;
                    file.inferiorQualityByte = inferiorSize;
                } catch (Exception e) {
                    // A failure on one file is logged and the loop moves on to the next file.
                    LogUtils.logTagged(Log.ERROR, calculator.TAG, e.getMessage());
                } finally {
                    // Runs after every iteration, including skipped and failed ones, so at most
                    // one decoded bitmap is held at a time.
                    BitmapUtil.recycleBitmap(bitmap);
                }
            }
            if (changedSize > 0) {
                // All computed sizes are written in one batch, and only when at least one file
                // needed calculation.
                AppUtils.getImageService().updateScanFiles((ScanFile[])changedFiles.toArray(new ScanFile[changedFiles.size()]));
            }
            long endTime = System.currentTimeMillis();
            LogUtils.logTagged(Log.ERROR, calculator.TAG, "elapsed time = " + (endTime-startTime) + "--- scanFile size = " + files.size());
        } catch (Exception ex) {
            isSuccess = false;
        } finally {
            if (callback != null) {
                final boolean finished = isSuccess;
                final boolean stopped = isStopped;
                // The flags are copied into final locals for the lambda. finished is false when
                // the loop was stopped or the outer block threw.
                ThreadUtils.mainHandler.post(() -> callback.onCalculateFinish(finished, stopped));
            }
        }
    }

    public SizeCalculationTask(ImageQualityEvaluator calculator, List files, ImageQualityEvaluator.CalculateCallback callback, ArrayList changedFiles) {
        this.calculator = calculator;
        this.files = files;
        this.callback = callback;
        this.changedFiles = changedFiles;
    }
}
