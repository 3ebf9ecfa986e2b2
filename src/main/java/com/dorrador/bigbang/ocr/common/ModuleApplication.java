package com.dorrador.bigbang.ocr.common;

import android.app.Application;

import com.tencent.mmkv.MMKV;
import com.xiaojinzi.component.anno.ModuleAppAnno;
import com.xiaojinzi.component.application.IComponentApplication;

import app.storage.MmkvStore;

/**
 * Runs at module start. MmkvStore.instance is assigned here, and SplashActivity dereferences it,
 * so this must run first.
 */
@ModuleAppAnno
public class ModuleApplication implements IComponentApplication {

    private static Application moduleApplication;

    @Override
    public void onCreate(Application application) {
        // Null until onCreate has run.
        moduleApplication = application;

        //MMKV 初始化
        MMKV.initialize(application);
        //初始化通用key-value存储工具类
        MmkvStore.instance = new MmkvStore(MMKV.mmkvWithID(
                        "__big_bang_ocr_", MMKV.MULTI_PROCESS_MODE));
    }

    @Override
    public void onDestroy() {

    }

    public static Application getModuleApplication() {
        return moduleApplication;
    }
}
