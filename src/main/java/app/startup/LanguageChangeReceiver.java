/*
 * Finishes every activity reported by ActivityUtils with no transition animation and then ends the
 * process with exit status 0. ProcessStartTask registers it for locale-change broadcasts.
 */
package app.startup;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import app.common.ui.ActivityUtils;

import com.dorrador.bigbang.ocr.core.record.log.LogUtils;

/**
 * 语言切换时结束所有Activity并退出进程的BroadcastReceiver
 *
 */
public class LanguageChangeReceiver extends BroadcastReceiver {
    public LanguageChangeReceiver(ProcessStartTask task) {
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        LogUtils.logTagged(Log.ERROR, "TrivialAppStartTask", "get language change receiver");
        for (Activity activity : ActivityUtils.getActivities()) {
            activity.finish();
            // A zero enter and exit animation after finish makes each activity close without a
            // visible transition.
            activity.overridePendingTransition(0, 0);
        }
        // The process exits right after the finish requests are issued, so the app comes back only
        // through a fresh start.
        System.exit(0);
    }
}
