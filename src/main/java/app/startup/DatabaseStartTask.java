/*
 * Creates the shared ANR monitor once, using a check, a lock on AnrActivityMonitor.class and a
 * second check, then turns its daemon state on and registers it for the application's activity
 * lifecycle callbacks.
 */
package app.startup;

import anr.check.AnrActivityMonitor;
import anr.check.AnrMonitor;

import com.dorrador.bigbang.ocr.App;

/**
 * 启动任务：注册Activity生命周期监控
 *
 */
public class DatabaseStartTask extends BaseStartupTask {

    @Override
    public void execute() {

        App app = App.instance;
        if (AnrMonitor.instance == null) {
            synchronized (AnrActivityMonitor.class) {
                if (AnrMonitor.instance == null) {
                    AnrMonitor.instance = new AnrActivityMonitor(app);
                }
            }
        }
        AnrMonitor monitor = AnrMonitor.instance;
        monitor.updateDaemonState(true);
        // Registration happens on every call to execute, even when the monitor already existed.
        App.instance.registerActivityLifecycleCallbacks(monitor);
    }

    @Override
    public boolean isBlocking() {
        return false;
    }


}
