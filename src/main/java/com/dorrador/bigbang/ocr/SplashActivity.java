/*
 * Shows the splash layout, works out which app started this screen and turns that into a
 * launch-type number. On any launch after the first, a set cold-start flag makes it pass that
 * number to the tracker and send a start event. It then posts the startup task to the root view,
 * so that task runs later on the UI thread rather than inside onCreate.
 */
package com.dorrador.bigbang.ocr;

import android.os.Bundle;
import android.os.IBinder;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.jalteza.scanner.R;
import com.dorrador.bigbang.ocr.core.record.log.LogUtils;

import lib.scan.app.core.SplashStartTask;
import app.storage.MmkvStore;
import lib.scan.app.core.common.track.CallingPackageReflector;
import app.fileops.VCodeTracker;

import java.lang.reflect.Method;
import java.util.HashMap;

public class SplashActivity extends AppCompatActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);

        View rootView = findViewById(R.id.root_view);

        // 通过反射获取启动方的包名
        Object activityManager = CallingPackageReflector.activityManager;
        // Stays null if any reflected handle is missing or a call throws, which leaves type at 1.
        String callPack = null;
        if (activityManager != null && CallingPackageReflector.getCallingPackageMethod != null) {
            Method getTokenMethod = CallingPackageReflector.getActivityTokenMethod;
            if (getTokenMethod != null) {
                try {
                    IBinder token = (IBinder) getTokenMethod.invoke(this);
                    callPack = (String) CallingPackageReflector.getCallingPackageMethod.invoke(
                            CallingPackageReflector.activityManager, token);
                } catch (Exception e) {
                    LogUtils.log(Log.DEBUG, "getCallingPackage: " + e);
                }
            }
        }
        LogUtils.log(Log.DEBUG, "vCodeEvent: callPack = " + callPack);
        // An empty caller and a launcher caller both give 1; the checks run in order, so a name
        // containing both appstore and search gives 4.
        int type = 1;
        if (!TextUtils.isEmpty(callPack)) {
            if (callPack.contains("appstore")) {
                type = 4;
            } else if (callPack.contains("launcher")) {
                type = 1;
            } else if (callPack.contains("search")) {
                type = 2;
            } else {
                    // An exact match on the whole flag word, not a bit test, so any extra or
                    // missing flag gives 5.
                    if (getIntent().getFlags() == 808452096) {
                        type = 3;
                    } else {
                        type = 5;//其他来源
                    }
            }
        }
        LogUtils.log(Log.DEBUG, "vCodeEvent: type = " + type);
        // 判断是否为首次启动app
        if (!MmkvStore.instance.mmkv.decodeBool("is_first_entry_app", true)) {
            VCodeTracker tracker = VCodeTracker.INSTANCE;
            if (MmkvStore.instance.mmkv.decodeBool("_cold_start", false) && type > 0) {
                tracker.launchType = type;
                // The flag is cleared only when the send reports success, so after a failed send
                // the event is tried again on a later launch.
                if (tracker.sendEvent("A553|1|1|7", new HashMap<>())) {
                    MmkvStore.instance.mmkv.encode("_cold_start", false);
                }
            }
        }
        rootView.post(new SplashStartTask(this));
    }
}
