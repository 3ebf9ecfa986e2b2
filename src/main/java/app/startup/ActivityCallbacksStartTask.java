/*
 * Binds the shared activity lifecycle registry to the current application object at startup. If no
 * application is recorded in AppInfo yet, it records this one and registers the registry on it. If
 * a different application was recorded, it clears the tracked activities, unregisters the registry
 * from the old application and registers it on the new one. When the same application is already
 * recorded, nothing changes.
 */
package app.startup;

import android.app.Application;

import app.common.ui.ActivityLifecycleRegistry;
import app.common.ui.AppInfo;
import app.task.BootTask;

import com.dorrador.bigbang.ocr.App;

import java.util.List;

/**
 * 注册Activity回调栈
 *
 */
public class ActivityCallbacksStartTask extends BaseStartupTask {
    @Override
    public void execute() {
        Application application = App.instance;
        if (application != null) {
            if (AppInfo.app == null) {
                AppInfo.app = application;
                ActivityLifecycleRegistry helper = ActivityLifecycleRegistry.instance;
                application.registerActivityLifecycleCallbacks(helper);
            } else {
                if (!AppInfo.app.equals(application)) {
                    Application oldApp = AppInfo.app;
                    ActivityLifecycleRegistry helper = ActivityLifecycleRegistry.instance;
                    helper.activities.clear();
                    oldApp.unregisterActivityLifecycleCallbacks(helper);
                    AppInfo.app = application;
                    application.registerActivityLifecycleCallbacks(helper);
                }
            }
        }
    }

    /**
     * Returning null overrides the base default, which would otherwise list this class as its own
     * dependency.
     */
    @Override
    public List<Class<? extends BootTask>> getDependencies() {
        return null;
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
