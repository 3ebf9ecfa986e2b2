/*
 * A singleton that starts a background size calculation over scan files on the shared thread pool,
 * and formats per-image statistics as a JSON string.
 */
package app.share2;

import androidx.annotation.NonNull;

import app.thread.ThreadPool;

import com.dorrador.bigbang.ocr.core.db.entity.ScanFile;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

public final class ImageQualityEvaluator {
    public static final ImageQualityEvaluator INSTANCE;
    public static final String TAG;
    public int calcCount;

    public interface CalculateCallback {
        boolean needStopCalc();

        void onCalculateFinish(boolean completed, boolean updated);
    }

    /**
     * A null or empty list returns without scheduling anything, so callback is never called.
     * Otherwise the files, the callback and a new empty list go to SizeCalculationTask, which is
     * handed to the thread pool.
     */
    public synchronized void evaluateAsync(List<ScanFile> scanFiles, CalculateCallback callback) {
        if (scanFiles != null) {
            if (scanFiles.size() != 0) {
                ArrayList list = new ArrayList();
                ThreadPool.getInstance().execute(new SizeCalculationTask(this, scanFiles, callback, list));
            }
        }
    }

    @NonNull
    public final String buildStatsJson(ScanFile file, String imagePath, int width, int height, long size, long goodSize) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("scan_type", file.type);
        params.put("img_path", imagePath);
        params.put("width", Integer.valueOf(width));
        params.put("height", Integer.valueOf(height));
        params.put("classy_quality_byte", Long.valueOf(goodSize));
        params.put("inferior_quality_byte", Long.valueOf(size));
        params.put("color", file.color);
        params.put("angle", file.angle);
        return new JSONObject(params).toString();
    }

    static {
        TAG = "u";
        INSTANCE = new ImageQualityEvaluator();
    }
}
