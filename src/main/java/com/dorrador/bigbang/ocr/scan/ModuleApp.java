/*
 * Module entry point marked with @ModuleAppAnno for the component framework. onCreate records the
 * module instance and the Application in static fields, which the two getters expose, and logs a
 * debug line. onDestroy calls onDataLoaded on the general and file services obtained from
 * AppUtils.
 */
package com.dorrador.bigbang.ocr.scan;

import android.app.Application;

import android.util.Log;
import androidx.annotation.NonNull;

import app.util.AppUtils;

import com.dorrador.bigbang.ocr.core.record.log.LogUtils;
import com.xiaojinzi.component.anno.ModuleAppAnno;
import com.xiaojinzi.component.application.IComponentApplication;

@ModuleAppAnno
public class ModuleApp implements IComponentApplication {

    private static final String TAG = "ModuleApp";

    /**
     * Both statics stay null until onCreate runs, so the getters return null before then.
     */
    private static Application app;
    private static ModuleApp instance;

    public static Application getApplication() {
        return app;
    }

    public static ModuleApp getInstance() {
        return instance;
    }

    @Override
    public void onCreate(@NonNull Application application) {
        instance = this;
        app = application;
        LogUtils.logTagged(Log.DEBUG, TAG, "Scan--->ModuleApp--->onCreate");
    }

    @Override
    public void onDestroy() {
        AppUtils.getGeneralService().onDataLoaded();
        AppUtils.getFileService().onDataLoaded();
    }
}
