// Stand-in for the vivo log library's LogReceiver (vendor SDK, not served): follows the device's log switch.
package lib.log.core.util;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import app.sysinfo.SystemProperties;

import com.dorrador.bigbang.ocr.core.record.log.LogUtils;

/**
 * On android.vivo.bbklog.action.CHANGED, turns the app's logs on while the vivo log state
 * (persist.sys.vivolog.state) is "on", and off otherwise.
 */
public class LogReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        if ("android.vivo.bbklog.action.CHANGED".equals(intent.getAction())) {
            LogUtils.logSwitch.enabled =
                    "on".equals(SystemProperties.getPropertyWithDefault("persist.sys.vivolog.state", "off"));
        }
    }
}
