/*
 * Works out how an activity currently sits on the screen and shares the result with listeners and
 * per-activity responsive helpers. init sets up one process-wide instance: it reads the device
 * type once, registers a broadcast receiver, builds the application-level helper and tracks one
 * helper per live activity. calculateDevice builds a DeviceInfo from the display sizes, the
 * rotation, a state code from calculateResponsiveState and a device type string. getDeviceInfo
 * stores that result as the last known info. dispatchDeviceChanged notifies registered listeners
 * only when a freshly computed info differs from the stored one. Until init runs, mFeatureType
 * keeps its default of phone.
 */
package com.vivo.responsivecore;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.graphics.Point;
import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.Window;
import android.view.WindowManager;

import app.util.AppUtils;
import lib.log.core.util.LogReceiver;
import com.dorrador.bigbang.ocr.core.record.log.LogUtils;

import com.vivo.responsivecore.rxuiattrs.api.IDeviceStrategy;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class DisplayManager {
    private static final String TAG = "DisplayManager";
    /**
     * Volatile, so the double-checked creation in getInstance hands other threads a fully built
     * object.
     */
    private static volatile DisplayManager mDisplayManager;
    private DeviceInfo mDeviceInfo;
    /**
     * Listeners that dispatchDeviceChanged calls. Copy-on-write lets a loop keep going even if the
     * list changes during a callback.
     */
    private CopyOnWriteArrayList<OnDisplayListener> mOnDisplayListeners = new CopyOnWriteArrayList();
    /**
     * One BizResponsive per activity. An entry is added in onActivityCreated and removed in
     * onActivityDestroyed, so each activity stays in the map only for its lifetime.
     */
    private HashMap<Activity, BizResponsive> mResponsiveMap = new HashMap();
    /**
     * Guards adding, removing and the notification loop, so a registration waits for any dispatch
     * in progress.
     */
    private static final Object lockObj = new Object();
    /**
     * Replaced by initFeatureType, which falls back to phone when no type can be read.
     */
    public String mFeatureType = "phone";
    /**
     * Stays null until init runs with a non-null application; getApplicationBizResponsive returns
     * it as is.
     */
    public AppBizResponsive appBizResponsive;

    private DisplayManager() {
    }

    /**
     * Maps the activity's window mode to a state code. A null input or a portrait full window
     * gives 1, a landscape full window gives 16 and freeform gives 3. Any other multi-window
     * layout gets a code from the window's size relative to the long side of the real display, and
     * sizes outside every band also give 1.
     */
    private int calculateResponsiveState(Display display, Activity activity) {
        if (activity == null || display == null) {
            LogUtils.e(TAG, "calculateResponsiveState activity is "
                    + activity + " display is " + display);
            return 1;
        }
        boolean isInFreeForm;
        int version = Build.VERSION.SDK_INT;
        // Outside multi-window mode only the configuration orientation counts, so no reflection or
        // measuring runs.
        if (!activity.isInMultiWindowMode()) {
            return activity.getResources().getConfiguration().orientation
                    == Configuration.ORIENTATION_PORTRAIT ? 1
                    : 16;
        }
        // Freeform detection depends on the SDK level. From R it uses a method found on the window
        // class's superclass and then the callback object that method returns. On P it calls a
        // method on Activity, and below P it compares the window stack id.
        if (version >= Build.VERSION_CODES.R) {
            Object controllerCallback = null;
            Method controllerCallbackGetter = null;
            Window window = activity.getWindow();
            try {
                Class<?> cls = window.getClass();
                if (cls != null && cls.getSuperclass() != null) {
                    // Only methods declared directly on the superclass of the window's runtime
                    // class are searched; if several match, the last in the array wins.
                    Method[] methods = cls.getSuperclass().getDeclaredMethods();
                    for (Method method: methods) {
                        if (method == null) {
                            continue;
                        }
                        if ("getWindowControllerCallback".equals(method.getName())) {
                            controllerCallbackGetter = method;
                        }
                    }
                }
                if (controllerCallbackGetter != null) {
                    controllerCallback = controllerCallbackGetter.invoke(window);
                    if (controllerCallback != null) {
                        Method freeformModeGetter = null;
                        Method[] callbackMethods = controllerCallback.getClass().getDeclaredMethods();
                        for (Method method: callbackMethods) {
                            if (method == null) {
                                continue;
                            }
                            if ("isInVivoFreeformMode".equals(method.getName())) {
                                freeformModeGetter = method;
                            }
                        }
                        // Any failure in the lookup or the invocation, including a callback
                        // without the expected method, falls into the catch below and counts as
                        // not freeform.
                        isInFreeForm = (boolean) freeformModeGetter.invoke(controllerCallback);
                    } else {
                        isInFreeForm = false;
                    }
                } else {
                    LogUtils.w("UiUtils", "<isWindowModeFreeForm> registerActivityObserver " +
                            "not implement in IActivityManager");
                    isInFreeForm = false;
                }
            } catch (Exception e) {
                LogUtils.e("UiUtils", "<isWindowModeFreeForm> registerActivityObserver-e = " , e);
                isInFreeForm = false;
            }
        } else if (version >= Build.VERSION_CODES.P) {
            // A null result, whether the call failed or returned nothing, counts as not freeform.
            Object isVivoFreeFormObj = AppUtils.invokeReflectively(activity, "android" +
                    ".app.Activity", "isInVivoFreeformMode");
            if (isVivoFreeFormObj != null) {
                isInFreeForm = (boolean) isVivoFreeFormObj;
            } else {
                isInFreeForm = false;
            }
        } else {
            Object stackIdObj = AppUtils.invokeReflectively(activity, "android.app.Activity", "getWindowStackId");
            if (stackIdObj != null && (int) stackIdObj == 2) {
                // 2 is freeform stack id.
                isInFreeForm = true;
            } else {
                isInFreeForm = false;
            }
        }
        LogUtils.i("UiUtils", "isWindowModeFreeForm，ret = " + isInFreeForm);
        // Freeform takes priority over the size bands, so a freeform window returns 3 whatever its
        // size.
        if (isInFreeForm) {
            return 3;
        }
        int screenWidth = 0;
        Rect mRect = new Rect();
        Point mPoint = new Point();
        display.getRealSize(mPoint);
        mRect.set(0, 0, mPoint.x, mPoint.y);
        // The real size is reduced to a long and a short side, so the bands below do not depend on
        // rotation.
        int mRealScreenWidth = Math.max(mRect.width(), mRect.height());
        screenWidth = Math.min(mRect.width(), mRect.height());
        int height = activity.getResources().getDisplayMetrics().heightPixels;
        int width = activity.getResources().getDisplayMetrics().widthPixels;
        // When the window width equals the short side, the window's height is measured against the
        // long side; otherwise its width is. On a 1080x2400 display, a 1080x1200 window gives
        // 1200/2400 = 50% and returns 4, while a 1000x1080 window gives 1000/2400 ≈ 41.7% and
        // returns 64.
        if (width == screenWidth) {
            float scalePercent1 = (float) height / mRealScreenWidth * 100.0F;
            /**
             *2/16分屏规则：
             * 20%的 <  分屏窗口 <= 40%的
             */
            if (scalePercent1 > 20 && scalePercent1 <= 40) {
                return 8;
            } else if (scalePercent1 > 40 && scalePercent1 <= 55) {
                /**
                 *3/16分屏规则：
                 * 40%的 <  分屏窗口 <= 55%的
                 */
                return 4;
            } else if (scalePercent1 > 55 && scalePercent1 < (100 - 20)) {
                /**
                 *2屏规则：
                 * 55%的 <  分屏窗口 < 80%的
                 */
                return 2;
            }
        } else {
            float scalePercent2 = (float) width / mRealScreenWidth * 100.0F;
            /**
             * 三分屏规则：
             * 20%的 <  分屏窗口 <= 40%的
             */
            if (scalePercent2 > 20 && scalePercent2 <= 40) {
                return 128;
            } else if (scalePercent2 > 40 && scalePercent2 <= 55) {
                /**
                 * 四分屏规则：
                 * 40%的 <  分屏窗口 <= 55%的
                 */
                return 64;
            } else if (scalePercent2 > 55 && scalePercent2 < (100 - 20)) {
                /**
                 * 1/2屏规则：
                 * 55%的 <  分屏窗口 < 80%的
                 */
                return 32;
            }
        }
        // Reached when the percentage is 20 or below, or 80 or above, in either branch.
        return 1;
    }

    private Display getDisplay(Context context) {
        return ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE))
                .getDefaultDisplay();
    }

    /**
     * Created lazily, with double-checked locking on the class object.
     */
    public static DisplayManager getInstance() {
        if (mDisplayManager == null) {
            synchronized (DisplayManager.class) {
                if (mDisplayManager == null) {
                    mDisplayManager = new DisplayManager();
                }
            }
        }
        return mDisplayManager;
    }

    /**
     * The codes listed count as portrait. Every other code, including 3, 16, 32, 64 and 128,
     * counts as landscape.
     */
    private int getOrientation(int state) {
        return (state == 1 || state == 2 || state == 4 || state == 8 || state == 15) ? Configuration.ORIENTATION_PORTRAIT : Configuration.ORIENTATION_LANDSCAPE;
    }

    /**
     * True for the six codes that calculateResponsiveState returns from its size bands; 1, 16 and
     * freeform 3 are not split.
     */
    private boolean isMult(int mState) {
        return (mState == 2
                || mState == 4
                || mState == 8
                || mState == 32
                || mState == 64
                || mState == 128);
    }

    /**
     * Finds the device type in three steps: a system property read by reflection, then a
     * device-type method on a framework class, then the literal phone. Each reflective step logs
     * any Throwable and leaves an empty string, which lets the next step run.
     */
    private void initFeatureType() {
        String stype = "";
        try {
            Class<?> spClass = Class.forName("android.os.SystemProperties");
            Method method = spClass.getDeclaredMethod("get", String.class);
            stype = (String)method.invoke(spClass, "ro.vivo.device.type");
        } catch (Throwable e) {
            LogUtils.e("SystemProUtils", "getSystemPropertiesDeviceType", e);
        }
        LogUtils.i("SystemProUtils", "getSystemPropertiesDeviceType  mFeatureType : " + stype);
        mFeatureType = stype;

        if (TextUtils.isEmpty(mFeatureType)) {
            String mDeviceType = "";
            try {
                // reflect for FtDeviceInfo.getDeviceType.
                Class<?> ftDeviceInfoClass = Class.forName("android.util.FtDeviceInfo");
                Method method =
                        ftDeviceInfoClass.getDeclaredMethod("getDeviceType");
                // The method is called on a new instance, so the class needs an accessible
                // no-argument constructor.
                Object ftDeviceInfoObj = ftDeviceInfoClass.newInstance();
                mDeviceType = (String) method.invoke(ftDeviceInfoObj);
            } catch (Throwable e) {
                LogUtils.e("SystemProUtils", "getFtDeviceInfoDeviceType", e);
            }
            LogUtils.i("SystemProUtils", "getFtDeviceInfoDeviceType mFeatureType : " + mDeviceType);
            mFeatureType = mDeviceType;
        }

        if (TextUtils.isEmpty(mFeatureType)) {
            mFeatureType = "phone";
        }
        LogUtils.d(TAG, "init mFeatureType : " + mFeatureType);
    }

    public void openDebug() {
        LogUtils.logSwitch.enabled = true;
    }

    /**
     * Uses the activity's default display. getSize gives the area available to the app and
     * getRealSize the whole screen.
     */
    public DeviceInfo calculateDevice(Activity activity) {
        Display display = getDisplay(activity);
        Point appPoint = new Point();
        display.getSize(appPoint);
        Point realPoint = new Point();
        display.getRealSize(realPoint);
        // rounded percentage of the app size against the real size along the rotation axis
        int widthPercent = 0;
        // Rotations 0 and 2 compare heights, and 1 and 3 compare widths. At rotation 0, a
        // 1080x2280 app area on a 1080x2400 screen gives 2280*100/2400 = 95; adding 0.5 and
        // truncating keeps 95. Any other rotation value leaves 0.
        switch(display.getRotation()) {
            case 0:
                widthPercent = (int) ((((double) appPoint.y) * 1.0d) * 100.0d / (((double) realPoint.y) * 1.0d) + 0.5d);
                break;
            case 1:
                widthPercent = (int) ((((double) appPoint.x) * 1.0d) * 100.0d / (((double) realPoint.x) * 1.0d) + 0.5d);
                break;
            case 2:
                widthPercent = (int) ((((double) appPoint.y) * 1.0d) * 100.0d / (((double) realPoint.y) * 1.0d) + 0.5d);
                break;
            case 3:
                widthPercent = (int) ((((double) appPoint.x) * 1.0d) * 100.0d / (((double) realPoint.x) * 1.0d) + 0.5d);
                break;
        }
        // The same state feeds the orientation, the split check and the device type, so all three
        // agree.
        int responsiveState = calculateResponsiveState(display, activity);
        return new DeviceInfo(display, widthPercent, getOrientation(responsiveState),
                appPoint.x, appPoint.y, responsiveState, getDeviceType(activity, isMult(responsiveState), responsiveState));
    }

    /**
     * Refines the type only when mFeatureType is foldable; any other type, or a null activity,
     * comes back unchanged.
     */
    private String getDeviceType(Activity activity, boolean isMult, int responsiveState) {
        String deviceType = mFeatureType;
        if (TextUtils.equals(mFeatureType, "foldable") && activity != null) {
            Configuration configuration = activity.getResources().getConfiguration();
            if (configuration != null) {
                // check fold device orientation.
                int longMask = configuration.screenLayout & Configuration.SCREENLAYOUT_LONG_MASK;
                int sizeMask = configuration.screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK;
                // For a full window, the screenLayout long and size bits decide. Long with normal
                // stays foldable, and not-long with large or normal becomes foldable_unfold. Any
                // other pair keeps foldable and logs.
                if (!isMult) {
                    if (longMask == Configuration.SCREENLAYOUT_LONG_YES &&
                            sizeMask == Configuration.SCREENLAYOUT_SIZE_NORMAL) {
                        deviceType = "foldable";
                    } else if ((longMask == Configuration.SCREENLAYOUT_LONG_NO && sizeMask == Configuration.SCREENLAYOUT_SIZE_LARGE)
                            || (longMask == Configuration.SCREENLAYOUT_LONG_NO && sizeMask == Configuration.SCREENLAYOUT_SIZE_NORMAL)) {
                        deviceType = "foldable_unfold";
                    } else {
                        LogUtils.i(TAG, "getDeviceType other");
                    }
                } else {
                    /**
                     * 分屏窗口上如果应用屏幕宽大于屏幕高, 类型为foldable_unfold, 否则为foldable
                     */
                    if (responsiveState == 2) {
                        // State 2 and states 32 and 64 use opposite tests on the dp shape. A
                        // 700x400 dp window gives foldable_unfold for state 2 but foldable for 32
                        // or 64.
                        if (configuration.screenWidthDp > configuration.screenHeightDp) {
                            deviceType = "foldable_unfold";
                        } else {
                            deviceType = "foldable";
                        }
                    } else if (responsiveState == 32
                            || responsiveState == 64) {
                        /**
                         * 分屏窗口上如果应用屏幕宽小于等于屏幕高, 类型为foldable_unfold, 否则为foldable
                         */
                        if (configuration.screenWidthDp <= configuration.screenHeightDp) {
                            deviceType = "foldable_unfold";
                        } else {
                            deviceType = "foldable";
                        }
                    } else {
                        // The remaining split states, 4, 8 and 128, go back to the screenLayout
                        // bits. Here not-long with small gives foldable and not-long with normal
                        // gives foldable_unfold.
                        if (longMask == Configuration.SCREENLAYOUT_LONG_NO &&
                                sizeMask == Configuration.SCREENLAYOUT_SIZE_SMALL) {
                            deviceType = "foldable";
                        } else if (longMask == Configuration.SCREENLAYOUT_LONG_NO && sizeMask == Configuration.SCREENLAYOUT_SIZE_NORMAL) {
                            deviceType = "foldable_unfold";
                        } else {
                            LogUtils.i(TAG, "getDeviceType other");
                        }
                    }
                }
                LogUtils.d(TAG, "getDeviceType type:" + deviceType + ",isMult:" + isMult
                        + ",resState:" + responsiveState + ",longMask:" + longMask + ",sizeMask:" + sizeMask);
            }
        }
        return deviceType;
    }

    /**
     * Always recomputes. An equal result returns early and leaves the stored info as it was. A
     * different one is stored first and then passed to each listener in list order while lockObj
     * is held.
     */
    public void dispatchDeviceChanged(Activity activity) {
        DeviceInfo device = calculateDevice(activity);
        if (device.equals(mDeviceInfo)) {
            return;
        }
        mDeviceInfo = device;
        synchronized (lockObj) {
            for (OnDisplayListener onDisplayListener : mOnDisplayListeners) {
                onDisplayListener.onDisplayChanged(mDeviceInfo);
            }
        }
    }

    public AppBizResponsive getApplicationBizResponsive() {
        return appBizResponsive;
    }

    /**
     * Recomputes and overwrites the stored info without notifying anyone, so a later
     * dispatchDeviceChanged for the same layout sees no change.
     */
    public DeviceInfo getDeviceInfo(Activity activity) {
        mDeviceInfo = calculateDevice(activity);
        return mDeviceInfo;
    }

    /**
     * Same as the three-argument init with a null device strategy.
     */
    public void init(Application application, List<LayoutInflater.Factory2> customFactory2List) {
        init(application, customFactory2List, null);
    }


    /**
     * A null listener is logged and ignored; a listener already in the list is not added again.
     */
    public void registerOnDisplayListener(OnDisplayListener onDisplayListener) {
        if (onDisplayListener == null) {
            LogUtils.e(TAG, "registerOnDisplayListener listener is null");
        } else {
            synchronized (lockObj) {
                if (!mOnDisplayListeners.contains(onDisplayListener)) {
                    mOnDisplayListeners.add(onDisplayListener);
                }
            }
        }
    }

    /**
     * Removing a listener that was never registered does nothing.
     */
    public void unRegisterOnDisplayListener(OnDisplayListener onDisplayListener) {
        synchronized (lockObj) {
            if (mOnDisplayListeners.contains(onDisplayListener)) {
                mOnDisplayListeners.remove(onDisplayListener);
            }
        }
    }

    /**
     * Only an Activity triggers a recomputation. Any other context, including null, gets the last
     * stored info, which is null if nothing has been computed yet.
     */
    public DeviceInfo getDeviceInfo(Context context) {
        if (context instanceof Activity) {
            mDeviceInfo = getDeviceInfo((Activity) context);
        }
        return mDeviceInfo;
    }

    /**
     * The device type is read even when application is null; every later step needs the
     * application. Each activity created after this call gets its own BizResponsive, built from
     * the same factory list and strategy.
     */
    public void init(Application application, final List<LayoutInflater.Factory2> customFactory2List, final IDeviceStrategy iDeviceStrategy) {
        initFeatureType();

        if (application == null) {
            LogUtils.e(TAG, "init application is null");
        } else {
            final Context appContext = application.getApplicationContext();
            boolean isDebugVersion = LogUtils.logSwitch.enabled;
            try {
                IntentFilter filter = new IntentFilter();
                filter.addAction("android.vivo.bbklog.action.CHANGED");
                // A failed registration is logged as a warning and does not stop initialization.
                appContext.registerReceiver(new LogReceiver(), filter);
            } catch (Throwable e) {
                LogUtils.w("LogUtils", "[registerLogReceiver] string e = " + e.getMessage());
            }
            appBizResponsive = new AppBizResponsive(application, customFactory2List, iDeviceStrategy);
            application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
                @Override
                public void onActivityStopped(Activity activity) {
                }

                @Override
                public void onActivityStarted(Activity activity) {
                }

                @Override
                public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
                }

                @Override
                public void onActivityResumed(Activity activity) {
                }

                @Override
                public void onActivityPaused(Activity activity) {
                }

                @Override
                public void onActivityDestroyed(Activity activity) {
                    mResponsiveMap.remove(activity);
                }

                @Override
                public void onActivityCreated(Activity activity, Bundle bundle) {
                    // Activities created before init never enter the map, because only this
                    // callback adds entries.
                    BizResponsive responsive = new BizResponsive(activity, customFactory2List, iDeviceStrategy);
                    mResponsiveMap.put(activity, responsive);
                }
            });
        }
    }
}
