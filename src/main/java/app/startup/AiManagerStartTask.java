/*
 * Logs and then initializes two services from AppUtils: it calls the general service's
 * onDataFailed, then initializes the file service's engine with the application and 0.
 */
package app.startup;

import android.util.Log;
import app.util.AppUtils;

import com.dorrador.bigbang.ocr.App;
import com.dorrador.bigbang.ocr.core.record.log.LogUtils;

public class AiManagerStartTask extends BaseStartupTask {

    @Override
    public void execute() {
        App application = App.instance;
        LogUtils.logTagged(Log.INFO, "AIManager", "AIManager--->init");
        // onDataFailed creates the filters' native wrappers.
        AppUtils.getGeneralService().onDataFailed();
        AppUtils.getFileService().initEngine(application, 0);
    }

    @Override
    public boolean isBlocking() {
        return false;
    }

    /**
     * Priority 1 is higher than the -2 that ComponentStartTask returns.
     */
    @Override
    public int getPriority() {
        return 1;
    }
}
