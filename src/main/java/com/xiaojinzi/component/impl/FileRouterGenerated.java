package com.xiaojinzi.component.impl;

import androidx.annotation.Keep;

import com.dorrador.bigbang.ocr.file.ui.activity.CropSingleActivity;
import com.xiaojinzi.component.anno.support.ComponentGeneratedAnno;
import com.xiaojinzi.component.bean.RouterBean;

import java.util.ArrayList;

@ComponentGeneratedAnno
@Keep
public final class FileRouterGenerated extends ModuleRouterImpl {

    private static final String HOST = "file";

    /**
     * Each block must create a fresh RouterBean before filling it. Reusing one instance would
     * leave every key pointing at the same bean, which would hold only the last target class set.
     */
    @Override
    public void initMap() {
        super.initMap();
        RouterBean routerBean;

        routerBean = new RouterBean();
        routerBean.setDesc("详情界面");
        routerBean.setTargetClass(CropSingleActivity.class);
        routerBean.setPageInterceptors(new ArrayList<>(0));
        routerBeanMap.put("file/crop_list_activity", routerBean);
    }

    /**
     * Matches the prefix of every key registered in initMap.
     */
    @Override
    public String getHost() {
        return HOST;
    }

}
