/*
 * Initializes the component router with the application, a default scheme of router and a 1000 ms
 * window for repeated route clicks, then registers the app's module names with the module manager.
 */
package app.startup;

import android.util.Log;
import com.dorrador.bigbang.ocr.App;
import com.dorrador.bigbang.ocr.core.record.log.LogUtils;
import com.xiaojinzi.component.Component;
import com.xiaojinzi.component.Config;
import com.xiaojinzi.component.impl.application.ModuleManager;

public class ComponentStartTask extends BaseStartupTask {
    @Override
    public void execute() {
        LogUtils.logTagged(Log.DEBUG, "ComponentAppStartTask", "App--->initComponent");
        Component.init(false, Config.with(App.instance)
                .defaultScheme("router")
                .useRouteRepeatCheckInterceptor(true) //开启路由重复点击拦截器
                .routeRepeatCheckDuration(1000L) //路由重复点击的有效间隔
                .tipWhenUseApplication(true) //使用application进行跳转时提示
                .build());

        //注册组件模块
        ModuleManager.getInstance().registerArr("app", "scan", "file", "share", "main", "base", "libapi", "photopick", "login", "person");
    }

    /**
     * This is the only blocking task shown, and its priority of -2 is the lowest;
     * ClearOrphanFileTask lists it as a dependency.
     */
    @Override
    public boolean isBlocking() {
        return true;
    }

    @Override
    public int getPriority() {
        return -2;
    }
}
