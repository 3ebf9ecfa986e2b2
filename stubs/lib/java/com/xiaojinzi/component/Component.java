// Stand-in for the xiaojinzi Component router (JitPack only, not served here): entry point holding the settings.
package com.xiaojinzi.component;

import android.app.Application;

public final class Component {
    private static Config config;

    private Component() {
    }

    /** Must run before any Router or ModuleManager call; isDebug changes nothing here. */
    public static void init(boolean isDebug, Config cfg) {
        if (cfg == null) {
            throw new NullPointerException("config");
        }
        config = cfg;
    }

    public static Config getConfig() {
        if (config == null) {
            throw new IllegalStateException("Component.init has not run");
        }
        return config;
    }

    public static Application getApplication() {
        return getConfig().application;
    }
}
