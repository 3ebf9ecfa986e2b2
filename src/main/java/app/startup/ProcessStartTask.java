/*
 * Handles process-wide setup. It registers a LanguageChangeReceiver for locale changes,
 * initializes the display manager, registers the phone ID manager on the default EventBus, queues
 * InitPhoneIdTask on ThreadUtils and turns logging on. On Android P and later it finds the current
 * process name by matching its pid and gives WebView a data directory suffix when that name
 * differs from the package name.
 */
package app.startup;

import android.app.ActivityManager;
import android.content.Context;
import android.content.IntentFilter;
import android.os.Build;
import android.util.Log;
import android.webkit.WebView;

import app.deviceid.InitPhoneIdTask;
import app.deviceid.PhoneIdManager;

import com.vivo.responsivecore.DisplayManager;
import com.dorrador.bigbang.ocr.App;
import com.dorrador.bigbang.ocr.common.utils.ThreadUtils;
import com.dorrador.bigbang.ocr.core.record.log.LogUtils;

import org.greenrobot.eventbus.EventBus;

import java.util.Iterator;
import java.util.List;

/**
 * 进程启动任务
 *
 */
public class ProcessStartTask extends BaseStartupTask {

    @Override
    public void execute() {
        // The receiver stays registered for the life of the application, so any later locale
        // change exits the process.
        App.instance.registerReceiver(new LanguageChangeReceiver(this), new IntentFilter("android.intent.action.LOCALE_CHANGED"));

        DisplayManager.getInstance().init(App.instance, null);

        // 初始化唯一设备ID管理
        PhoneIdManager phoneIdManager = PhoneIdManager.INSTANCE;
        App context = App.instance;
        LogUtils.logTagged(Log.DEBUG, "UniquePhoneIdManager", "init called with: this = " + phoneIdManager);
        // The manager is registered on the bus before InitPhoneIdTask is queued.
        EventBus.getDefault().register(phoneIdManager);
        ThreadUtils.execute(new InitPhoneIdTask(context));
        LogUtils.logSwitch.enabled = true;

        // setDataDirectorySuffix exists only from API 28, where WebView requires separate data
        // directories for processes of one app that use it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            String packageName = App.instance.getPackageName();
            String processName = null;
            if (App.instance != null) {
                ActivityManager am = ((ActivityManager) App.instance.getSystemService(Context.ACTIVITY_SERVICE));
                List processes = am.getRunningAppProcesses();
                Iterator iterator = processes.iterator();
                while (iterator.hasNext()) {
                    ActivityManager.RunningAppProcessInfo process = (ActivityManager.RunningAppProcessInfo) (iterator.next());
                    // For example, a process named after the package plus a colon suffix gets that
                    // full name as its suffix, while the main process, whose name equals the
                    // package name, is left unchanged.
                    if (process.pid == android.os.Process.myPid()) {
                        processName = process.processName;
                        break;
                    }
                }
            }
            if (!packageName.equals(processName)) {
                WebView.setDataDirectorySuffix(processName);
            }
        }
    }

    @Override
    public boolean isBlocking() {
        return false;
    }

    @Override
    public boolean isCounted() {
        return true;
    }
}
