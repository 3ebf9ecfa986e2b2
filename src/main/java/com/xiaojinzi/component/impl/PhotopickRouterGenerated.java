/*
 * Registers the photopick module's one page with the router: initMap adds a RouterBean targeting
 * TackPhotoDialogActivity, with no page interceptors, to the inherited routerBeanMap, and getHost
 * reports "photopick" as the host.
 */
package com.xiaojinzi.component.impl;

import androidx.annotation.Keep;

import com.jalteza.scanner.photopick.ui.TackPhotoDialogActivity;
import com.xiaojinzi.component.anno.support.ComponentGeneratedAnno;
import com.xiaojinzi.component.bean.RouterBean;

import java.util.ArrayList;

@ComponentGeneratedAnno
@Keep
public final class PhotopickRouterGenerated extends ModuleRouterImpl {

    private static final String HOST = "photopick";

    @Override
    public void initMap() {
        super.initMap();
        RouterBean routerBean;

        routerBean = new RouterBean();
        routerBean.setDesc("选中签名弹框");
        routerBean.setTargetClass(TackPhotoDialogActivity.class);
        routerBean.setPageInterceptors(new ArrayList<>(0));
        // The key's prefix matches HOST, and callers must use this exact string to reach the page.
        routerBeanMap.put("photopick/tack_photo_dialog_activity", routerBean);

    }

    @Override
    public String getHost() {
        return HOST;
    }

}
