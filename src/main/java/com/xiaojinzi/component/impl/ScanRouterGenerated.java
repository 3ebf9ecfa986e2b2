/*
 * Registers one route for the "scan" host: initMap adds a RouterBean pointing at ScannerActivity
 * under the key "scan/main", and getHost reports the host that the key starts with.
 */
package com.xiaojinzi.component.impl;

import androidx.annotation.Keep;

import com.dorrador.bigbang.ocr.scan.ui.ScannerActivity;
import com.xiaojinzi.component.anno.support.ComponentGeneratedAnno;
import com.xiaojinzi.component.bean.RouterBean;

import java.util.ArrayList;

@ComponentGeneratedAnno
@Keep
public final class ScanRouterGenerated extends ModuleRouterImpl {

    private static final String HOST = "scan";

    @Override
    public void initMap() {
        super.initMap();
        RouterBean routerBean;

        routerBean = new RouterBean();
        routerBean.setDesc("");
        routerBean.setTargetClass(ScannerActivity.class);
        // Empty, non-null list: this page declares no page interceptors.
        routerBean.setPageInterceptors(new ArrayList<>(0));
        // The key is the host joined to the path with a slash, so it has to change whenever HOST
        // changes.
        routerBeanMap.put("scan/main", routerBean);

    }

    @Override
    public String getHost() {
        return HOST;
    }

}
