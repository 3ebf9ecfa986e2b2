// Stand-in for the xiaojinzi Component router (JitPack only, not served here): loads each host's generated tables.
package com.xiaojinzi.component.impl.application;

import android.app.Application;
import android.util.Log;

import com.xiaojinzi.component.Component;
import com.xiaojinzi.component.application.IComponentApplication;
import com.xiaojinzi.component.impl.ModuleRouterImpl;
import com.xiaojinzi.component.impl.RouterCenter;
import com.xiaojinzi.component.impl.fragment.MuduleFragmentImpl;
import com.xiaojinzi.component.impl.service.MuduleServiceImpl;

/**
 * For a host "file" the tables are found by name, each optional:
 * com.xiaojinzi.component.impl.service.FileServiceGenerated (a MuduleServiceImpl),
 * com.xiaojinzi.component.impl.fragment.FileFragmentGenerated (a MuduleFragmentImpl),
 * com.xiaojinzi.component.impl.FileRouterGenerated (a ModuleRouterImpl) and
 * com.xiaojinzi.component.impl.FileModuleGenerated (an IComponentApplication that starts the
 * module's @ModuleAppAnno classes). They start in that order.
 */
public final class ModuleManager {
    private static final String TAG = "ModuleManager";
    private static final ModuleManager INSTANCE = new ModuleManager();

    private ModuleManager() {
    }

    public static ModuleManager getInstance() {
        return INSTANCE;
    }

    public void registerArr(String... hosts) {
        for (String host : hosts) {
            register(host);
        }
    }

    public void register(String host) {
        Application app = Component.getApplication();
        String name = Character.toUpperCase(host.charAt(0)) + host.substring(1);
        String pkg = "com.xiaojinzi.component.impl.";
        int found = 0;
        MuduleServiceImpl services = create(pkg + "service." + name + "ServiceGenerated", MuduleServiceImpl.class);
        if (services != null) {
            services.onCreate(app);
            found++;
        }
        MuduleFragmentImpl fragments = create(pkg + "fragment." + name + "FragmentGenerated", MuduleFragmentImpl.class);
        if (fragments != null) {
            fragments.onCreate(app);
            found++;
        }
        ModuleRouterImpl routes = create(pkg + name + "RouterGenerated", ModuleRouterImpl.class);
        if (routes != null) {
            routes.initMap();
            RouterCenter.register(routes.getRouterMap());
            found++;
        }
        IComponentApplication module = create(pkg + name + "ModuleGenerated", IComponentApplication.class);
        if (module != null) {
            module.onCreate(app);
            found++;
        }
        Log.i(TAG, "host " + host + ": " + found + " generated table(s)");
    }

    private static <T> T create(String className, Class<T> type) {
        Class<?> cls;
        try {
            cls = Class.forName(className);
        } catch (ClassNotFoundException e) {
            return null;
        }
        try {
            return type.cast(cls.getDeclaredConstructor().newInstance());
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("cannot create " + className, e);
        }
    }
}
