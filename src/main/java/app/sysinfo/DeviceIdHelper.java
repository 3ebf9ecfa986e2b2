package app.sysinfo;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.provider.Settings;

import com.dorrador.bigbang.ocr.common.utils.ReflectUtils;

/**
 * Device id, system properties and the app's package information.
 */
public final class DeviceIdHelper {
    public static Context context;

    public static void init(Context appContext) {
        context = appContext.getApplicationContext();
    }

    /**
     * The device's Android id, empty without a context.
     */
    @SuppressLint("HardwareIds")
    public static String getDeviceId(Context appContext) {
        if (appContext == null) {
            return "";
        }
        String id = Settings.Secure.getString(appContext.getContentResolver(), Settings.Secure.ANDROID_ID);
        return id == null ? "" : id;
    }

    /**
     * The value of a system property such as "ro.product.model", empty when it is not set.
     */
    public static String getSystemProperty(String key) {
        return ReflectUtils.reflect("android.os.SystemProperties").method("get", key, "").get();
    }

    public static PackageInfo getPackageInfo(Context appContext) {
        try {
            return appContext.getPackageManager().getPackageInfo(appContext.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }
}
