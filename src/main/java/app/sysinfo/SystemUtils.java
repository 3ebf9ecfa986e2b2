/*
 * Holds the external storage path, read once at class load, and computes the MD5 digest of a
 * string as lowercase hex.
 */
package app.sysinfo;

import android.os.Environment;
import android.util.Log;

import com.dorrador.bigbang.ocr.core.record.log.LogUtils;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class SystemUtils {
    public static final String externalStorageDir;

    static {
        externalStorageDir = Environment.getExternalStorageDirectory().getAbsolutePath();
        SystemProperties.getProperty("ro.product.model.bbk");
    }

    /**
     * Returns null for null input or any failure. Otherwise it returns 32 hex characters, two per
     * digest byte, from the string's UTF-8 bytes.
     */
    public static String md5(String s) {
        if (s == null) {
            return null;
        }
        try {
            MessageDigest instance = MessageDigest.getInstance("MD5");
            byte[] md5bytes = instance.digest(s.getBytes(StandardCharsets.UTF_8));
            if (md5bytes == null || md5bytes.length == 0) {
                return null;
            }
            StringBuilder sb = new StringBuilder(40);
            for (byte md5byte : md5bytes) {
                // Masking keeps the byte unsigned: 0xF3 as a byte is -13, and & 0xFF gives 243,
                // hex "f3".
                int i = md5byte & 0xFF;
                // Values under 16 would print one digit, so a zero is added: 10 becomes "0a",
                // keeping every byte two characters wide.
                if (i >> 4 == 0) {
                    sb.append("0").append(Integer.toHexString(i));
                } else {
                    sb.append(Integer.toHexString(i));
                }
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            LogUtils.logThrowable(Log.ERROR, "SystemUtils", "NoSuchAlgorithmException getMD5", e);
        } catch (Exception e2) {
            LogUtils.logThrowable(Log.ERROR, "SystemUtils", "Exception getMD5", e2);
        }
        return null;
    }
}
