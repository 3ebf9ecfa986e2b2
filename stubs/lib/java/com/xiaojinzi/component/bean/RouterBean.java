// Stand-in for the xiaojinzi Component router (JitPack only, not served here): one route of a generated table.
package com.xiaojinzi.component.bean;

import android.app.Activity;

import java.util.List;

public class RouterBean {
    private String desc;
    private Class<? extends Activity> targetClass;

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public Class<? extends Activity> getTargetClass() {
        return targetClass;
    }

    public void setTargetClass(Class<? extends Activity> targetClass) {
        this.targetClass = targetClass;
    }

    /** The tables declare no page interceptors; this stand-in runs none. */
    public void setPageInterceptors(List<Object> interceptors) {
        if (interceptors != null && !interceptors.isEmpty()) {
            throw new UnsupportedOperationException("page interceptors are not supported");
        }
    }
}
