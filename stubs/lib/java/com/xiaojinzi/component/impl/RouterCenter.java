// Stand-in for the xiaojinzi Component router (JitPack only, not served here): the routes of all registered hosts.
package com.xiaojinzi.component.impl;

import com.xiaojinzi.component.bean.RouterBean;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class RouterCenter {
    private static final Map<String, RouterBean> ROUTES = new ConcurrentHashMap<>();

    private RouterCenter() {
    }

    public static void register(Map<String, RouterBean> routes) {
        ROUTES.putAll(routes);
    }

    /** The route for "host/path", or null. */
    public static RouterBean find(String hostAndPath) {
        return ROUTES.get(hostAndPath);
    }
}
