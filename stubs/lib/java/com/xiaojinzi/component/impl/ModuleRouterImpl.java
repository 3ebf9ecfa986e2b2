// Stand-in for the xiaojinzi Component router (JitPack only, not served here): base of the generated <Host>RouterGenerated tables.
package com.xiaojinzi.component.impl;

import com.xiaojinzi.component.bean.RouterBean;

import java.util.HashMap;
import java.util.Map;

public abstract class ModuleRouterImpl {
    /** "host/path" to route; initMap fills it. */
    protected final Map<String, RouterBean> routerBeanMap = new HashMap<>();

    public void initMap() {
        routerBeanMap.clear();
    }

    public Map<String, RouterBean> getRouterMap() {
        return routerBeanMap;
    }

    public abstract String getHost();
}
