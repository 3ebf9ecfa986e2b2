/*
 * Hands out a daily run of five-digit file operation ids kept in the MMKV store, and maps color
 * types to key names. nextFileOpId reads the stored counter and the time it was last used. It
 * writes the formatted id into the shared static fileOpId, then stores the next counter and the
 * current time, so callers read fileOpId after calling it.
 */
package app.fileops;

import android.util.Log;
import app.common.ui.DateUtils;
import app.storage.MmkvStore;

import com.dorrador.bigbang.ocr.core.record.log.LogUtils;

import java.text.DecimalFormat;

public class FileOpUtils {
    /**
     * Set by nextFileOpId; it is an empty string only while that method runs.
     */
    public static String fileOpId;

    /**
     * Maps color type 0 to 5 to its key name. Any other value throws IllegalStateException.
     */
    public static String getColorName(int colorType) {
        String colorName;
        if (colorType == 0) {
            colorName = "color_original";
        } else if (colorType == 1) {
            colorName = "color_light";
        } else if (colorType == 2) {
            colorName = "color_heighten";
        } else if (colorType == 3) {
            colorName = "color_gray";
        } else if (colorType == 4) {
            colorName = "color_soft";
        } else if (colorType != 5) {
            throw new IllegalStateException("Unexpected value: " + colorType);
        } else {
            colorName = "color_bw";
        }
        return colorName;
    }

    public static String formatFileOpId(Long id) {
        try {
            // Pads to at least five digits: 42 becomes "00042", while 123456 stays "123456". A
            // null id makes format throw, and the catch returns "00001".
            return new DecimalFormat("00000").format(id);
        } catch (Exception e) {
            LogUtils.logTagged(Log.ERROR, "VCodeUtils", "getFormatString exception：" + e.getMessage());
            return "00001";
        }
    }

    public static void nextFileOpId() {
        fileOpId = "";
        // Continue the stored counter on the same day, otherwise restart it at 1
        if (DateUtils.isToday(MmkvStore.instance.getLong("file_op_id_last_time", 0L))) {
            // Defaults to 1 when no counter is stored; a stored 7 gives "00007" and saves 8.
            Long storedId = MmkvStore.instance.getLong("file_op_id", 1L);
            fileOpId = formatFileOpId(storedId);
            MmkvStore.instance.putLong("file_op_id", storedId + 1);
            MmkvStore.instance.putLong("file_op_id_last_time", System.currentTimeMillis());
            LogUtils.logTagged(Log.DEBUG, "VCodeUtils", "getFileOpId day on fileOpId:" + fileOpId);
            return;
        }
        // First id of a new day is "00001", and the counter is set to 2 so the next same-day call
        // yields "00002".
        fileOpId = formatFileOpId(1L);
        MmkvStore.instance.putLong("file_op_id", 2L);
        MmkvStore.instance.putLong("file_op_id_last_time", System.currentTimeMillis());
        LogUtils.logTagged(Log.DEBUG, "VCodeUtils", "getFileOpId  day first fileOpId:" + fileOpId);
    }

}
