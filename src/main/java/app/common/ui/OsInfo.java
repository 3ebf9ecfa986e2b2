/*
 * Reads the system's OS name and version number through reflection and keeps each in a static
 * field once found. Each lookup first tries android.os.FtBuild on Android Q and later, then falls
 * back to a system property read through android.os.SystemProperties.get. Failures are logged and
 * leave the field unset, so the next call tries again.
 */
package app.common.ui;

import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import java.lang.reflect.Method;

/**
 * OS info.
 */
public class OsInfo {

    public static final String TAG = "o";

    /**
     * -1 means not known yet; only values above 0 are reused.
     */
    public static float osVersionNumber = -1;

    public static String osName;

    /**
     * Get os name.
     *
     * @return os name
     */
    public static String getOsName() {
        // Only a non-empty name is cached, so a failed lookup is retried on every call.
        if (!TextUtils.isEmpty(osName)) {
            return osName;
        }

        // From Android Q on, the name is read through FtBuild
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            try {
                Class<?> exClass = Class.forName("android.os.FtBuild");
                Method method = exClass.getMethod("getOsName");
                osName = (String) method.invoke(null);
            } catch (Exception e) {
                Log.e(TAG, "getOsVersion error :" + e);
            }
        }

        // The operating system name is not obtained
        if (TextUtils.isEmpty(osName)) {
            // This fallback also runs when FtBuild gave an empty or null name, not only below Q.
            String methodName = "get";
            Class<?>[] paramTypes = {String.class, String.class};
            String key = "ro.vivo.os.name";
            String defaultValue = "";
            String name = null;
            try {
                Class<?> systemProperties = Class.forName("android.os.SystemProperties");
                Method getVersionValue = systemProperties.getDeclaredMethod(methodName, paramTypes);
                getVersionValue.setAccessible(true);
                name = (String) getVersionValue.invoke(null, key, defaultValue);
            } catch (Exception e) {
                Log.e(TAG, "getOsVersionBelowArdQ error :" + e);
            }
            // osName is overwritten even with null or the empty default.
            osName = name;
        }

        return osName;
    }

    /**
     * Get os version.
     *
     * @return os version
     */
    public static float getOsVersionNumber() {
        // A parsed version of 0 or below is not treated as cached, so it is looked up again on the
        // next call.
        if (osVersionNumber > 0) {
            return osVersionNumber;
        }
        float version;
        // From Android Q on, the version is read through FtBuild
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            try {
                Class<?> exClass = Class.forName("android.os.FtBuild");
                Method method = exClass.getMethod("getOsVersion");
                String versionStr = (String) method.invoke(null);
                // A string that doesn't parse as a float lands in the catch and leaves
                // osVersionNumber unchanged for the fallback.
                version = Float.parseFloat(versionStr);
                osVersionNumber = version;
            } catch (Exception e) {
                Log.e(TAG, "getOsVersion error :" + e);
            }
        }

        // The operating system version is not obtained
        if (osVersionNumber < 0) {
            String methodName = "get";
            Class<?>[] paramTypes = {String.class, String.class};
            String key = "ro.vivo.rom.version";
            String defaultValue = "@><@";
            try {
                String versionStr;
                Class<?> systemProperties = Class.forName("android.os.SystemProperties");
                Method getVersionValue = systemProperties.getDeclaredMethod(methodName, paramTypes);
                getVersionValue.setAccessible(true);
                versionStr = (String) getVersionValue.invoke(null, key, defaultValue);
                // The first four characters of the property are dropped before parsing. If the
                // property is absent, the four-character default leaves an empty string, parsing
                // fails, and the result is -1.
                versionStr = versionStr.substring(4);
                osVersionNumber = Float.parseFloat(versionStr);
            } catch (Exception e) {
                Log.e(TAG, "getOsVersionBelowArdQ error :" + e);
                osVersionNumber = -1;
            }
        }

        return osVersionNumber;
    }
}
