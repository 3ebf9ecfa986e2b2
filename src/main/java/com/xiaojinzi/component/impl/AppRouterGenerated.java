/*
 * Registers the app module's single page with the router: initMap adds one RouterBean, targeting
 * MainActivity with no page interceptors, to the inherited routerBeanMap, and getHost reports
 * "app" as the host.
 */
package com.xiaojinzi.component.impl;

import androidx.annotation.Keep;

import com.xiaojinzi.component.anno.support.ComponentGeneratedAnno;
import com.xiaojinzi.component.bean.RouterBean;

import java.util.ArrayList;

@ComponentGeneratedAnno
@Keep
public final class AppRouterGenerated extends ModuleRouterImpl {

    private static final String HOST = "app";

    @Override
    public void initMap() {
        // The base implementation runs first; the entry below is added after it.
        super.initMap();
        RouterBean routerBean;

        routerBean = new RouterBean();
        routerBean.setDesc("应用模块主Activity");
        routerBean.setTargetClass(com.dorrador.bigbang.ocr.ui.MainActivity.class);
        routerBean.setPageInterceptors(new ArrayList<>(0));
        routerBeanMap.put("Router/main_activity", routerBean);

    }

    @Override
    public String getHost() {
        return HOST;
    }

}
