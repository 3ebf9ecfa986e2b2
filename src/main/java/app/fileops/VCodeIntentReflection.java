/*
 * Resolves, once at class load, the activity manager service object and two methods by reflection.
 * It keeps them in public static fields for other code to invoke.
 */
package app.fileops;

import android.app.Activity;
import android.app.ActivityManager;
import android.os.IBinder;
import android.util.Log;

import com.dorrador.bigbang.ocr.core.record.log.LogUtils;

import java.lang.reflect.Method;

public class VCodeIntentReflection {

    public static Object serviceBinder;
    public static Method launchedFromPackageMethod;
    public static Method activityTokenMethod;

    // Looks up the hidden activity manager service and its methods by reflection.
    static {
        try {
            serviceBinder = ActivityManager.class.getMethod("getService").invoke(null);
            // Needs the service object from the step above. If any step throws, that field and the
            // later ones stay null, so callers must check them.
            launchedFromPackageMethod = serviceBinder.getClass().getMethod("getLaunchedFromPackage", IBinder.class);
            activityTokenMethod = Activity.class.getMethod("getActivityToken");
        } catch (Exception e) {
            LogUtils.logTagged(Log.ERROR, "VCodeIntentFromCall", "static initializer: " + e);
        }
    }
}
