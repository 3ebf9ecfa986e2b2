/*
 * Reports screen, system-bar and content sizes in pixels from the default display and from system
 * dimension resources. getContentHeight compares the full display height with the height visible
 * to the app. It then subtracts the status bar, the navigation bar or the measured gap between the
 * two heights. A further branch depends on a vivo model property and a gesture setting. The
 * no-argument helpers and the real-size methods read from AppInfo.app rather than from a passed
 * context.
 */
package app.common.ui;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Point;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.WindowManager;

import java.lang.reflect.Method;

public class ScreenUtils {
    public static final String TAG = "r";

    public static int getContentHeight(Context context) {
        // Starts from the metrics size, which the reflective getRealSize call then replaces; if
        // that call fails the metrics values stay, and realHeight then equals screenHeight.
        int[] rawSize = new int[2];
        Display display = ((WindowManager)context.getSystemService("window")).getDefaultDisplay();
        DisplayMetrics metrics = new DisplayMetrics();
        display.getMetrics(metrics);
        int rawWidth = metrics.widthPixels;
        int rawHeight = metrics.heightPixels;
        try {
            Point point = new Point();
            Display.class.getMethod("getRealSize", Point.class).invoke(display, point);
            rawWidth = point.x;
            rawHeight = point.y;
        }
        catch(Exception e) {
            Log.e(TAG, "getRawScreenSize  exception:" + e.getMessage());
        }
        rawSize[0] = rawWidth;
        rawSize[1] = rawHeight;

        int realHeight = rawSize[1];
        int screenHeight = getScreenSize(context)[1];
        // Equal heights mean no bar is cut from the visible area, e.g. 2400 and 2400 give
        // getRealScreenHeight() minus the status bar.
        if(realHeight == screenHeight) {
            return getRealScreenHeight() - getStatusBarHeight(context);
        }
        // If the gap is exactly the navigation bar, e.g. 2400 = 2274 + 126, both bars are
        // subtracted from the real height.
        if(realHeight == getNavigationBarHeight(context) + screenHeight) {
            return getRealScreenHeight() - getNavigationBarHeight(context) - getStatusBarHeight(context);
        }
        String vivoModel = getVivoModel();
        // The whole condition holds whenever the vivo model is null or empty; the measured gap is
        // then subtracted, e.g. 2400 real and 2300 visible give 2300.
        if(TextUtils.isEmpty(vivoModel) && (vivoModel == null || !vivoModel.startsWith("PD1955"))) {
            return getRealScreenHeight() - (realHeight - screenHeight);
        }
        // Reached only for a non-empty vivo model; a secure setting value of 1 or 2 drops only the
        // status bar, while any other value, including the default 0, also drops the navigation
        // bar.
        int gestureMode = Settings.Secure.getInt(context.getContentResolver(), "navigation_gesture_on", 0);
        if(gestureMode == 2) {
            return getRealScreenHeight() - getStatusBarHeight(context);
        }
        if(gestureMode == 1) {
            return getRealScreenHeight() - getStatusBarHeight(context);
        }
        return getRealScreenHeight() - getStatusBarHeight(context) - getNavigationBarHeight(context);
    }

    public static int getNavigationBarHeight(Context context) {
        int height = 0;
        int identifier = Resources.getSystem().getIdentifier("navigation_bar_height", "dimen", "android");
        // A zero identifier means the system defines no such dimension, so the height stays 0.
        if(identifier != 0) {
            height = context.getResources().getDimensionPixelSize(identifier);
        }

        return height;
    }

    public static int getRealScreenHeight() {
        WindowManager windowManager = (WindowManager)AppInfo.app.getSystemService("window");
        // -1 signals that no window service was available.
        if(windowManager == null) {
            return -1;
        }

        Point point = new Point();
        windowManager.getDefaultDisplay().getRealSize(point);

        return point.y;
    }

    public static int[] getScreenSize(Context context) {
        Display display = ((WindowManager)context.getSystemService("window")).getDefaultDisplay();
        DisplayMetrics metrics = new DisplayMetrics();
        display.getMetrics(metrics);
        return new int[]{metrics.widthPixels, metrics.heightPixels};
    }

    public static int getRealScreenWidth() {
        WindowManager windowManager = (WindowManager)AppInfo.app.getSystemService("window");
        if(windowManager == null) {
            return -1;
        }

        Point point = new Point();
        windowManager.getDefaultDisplay().getRealSize(point);

        return point.x;
    }

    public static int getStatusBarHeight(Context context) {
        int height = 0;
        try {
            int identifier = Resources.getSystem().getIdentifier("status_bar_height", "dimen", "android");
            if(identifier > 0) {
                // A null context falls back to system resources; a missing resource is logged and
                // leaves the height at 0.
                if(context != null) {
                    height = context.getResources().getDimensionPixelSize(identifier);
                }
                else {
                    height = Resources.getSystem().getDimensionPixelSize(identifier);
                }
            }
        }
        catch(Resources.NotFoundException e) {
            Log.e(TAG, "getStatusBarHeight NotFoundException:" + e.getMessage());
        }

        return height;
    }

    public static int getScreenWidth() {
        return getScreenSize(AppInfo.app)[0];
    }

    public static int getScreenHeight() {
        return getScreenSize(AppInfo.app)[1];
    }

    /**
     * The whole display, system bars included.
     */
    public static int[] getRealScreenSize(Context context) {
        Point point = new Point();
        ((WindowManager)context.getSystemService("window")).getDefaultDisplay().getRealSize(point);
        return new int[]{point.x, point.y};
    }

    /**
     * The screen width and the height left for content, as getContentHeight works it out.
     */
    public static int[] getContentSize(Context context) {
        return new int[]{getScreenSize(context)[0], getContentHeight(context)};
    }

    public static int getStatusBarHeight() {
        return getStatusBarHeight(AppInfo.app);
    }

    public static int getNavigationBarHeight() {
        return getNavigationBarHeight(AppInfo.app);
    }

    // Reads the vivo product model through the hidden SystemProperties class
    public static String getVivoModel() {
        try {
            Class systemProperties = Class.forName("android.os.SystemProperties");
            Method getMethod = systemProperties.getMethod("get", String.class, String.class);
            // Passing an empty default makes an unset property come back as an empty string; any
            // reflection failure returns null instead, and getContentHeight treats both the same
            // way.
            return (String)getMethod.invoke(systemProperties, "ro.vivo.product.model", ((String)""));
        }
        catch(Exception e) {
            e.getMessage();
        }

        return null;
    }
}
