package app.common.ui;

import android.util.Log;
import android.util.SparseIntArray;

import java.lang.reflect.Method;

public class DensityUtils {
    /**
     * Keyed by display id. Only positive densities are stored.
     */
    public static final SparseIntArray densityCache = new SparseIntArray(2);

    public static float getDensityScale() {
        // 160 dpi is the baseline density, so 480 gives a scale of 3.0.
        return getDisplayDensity(0) / 160.0f;
    }

    public static int getDisplayDensity(int displayId) {
        // SparseIntArray returns 0 for a missing id, which the check below treats as not cached.
        Integer result = densityCache.get(displayId);

        if (result != null && result > 0) {
            return result;
        }
        try {
            // reflect method getInitialDisplayDensity(int displayId)
            Class<?> wmgClazz = Class.forName("android.view.WindowManagerGlobal");
            Method getWmgMethod = wmgClazz.getMethod("getWindowManagerService");
            getWmgMethod.setAccessible(true);
            Object iWindowManagerService = getWmgMethod.invoke(wmgClazz);
            Method method = iWindowManagerService.getClass().getMethod("getInitialDisplayDensity", new Class[]{int.class});
            method.setAccessible(true);
            Object object = method.invoke(iWindowManagerService, displayId);
            result = (int) object;
        } catch (Exception e) {
            // Failures are not cached, so the reflection is tried again on the next call.
            result = -1;
            Log.e("DensityUtils", "getDefaultDisplayDensity," + e);
        }
        // If result > 0, cache the value.
        if (result > 0) {
            densityCache.put(displayId, result);
        }
        return result;
    }
}
