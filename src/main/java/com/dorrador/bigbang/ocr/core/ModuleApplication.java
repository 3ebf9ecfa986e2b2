/*
 * Keeps the Application passed to onCreate in a static field so that other code can reach it
 * through getApplication, which returns null until onCreate has run.
 */
package com.dorrador.bigbang.ocr.core;

import android.app.Application;

import com.xiaojinzi.component.anno.ModuleAppAnno;
import com.xiaojinzi.component.application.IComponentApplication;

@ModuleAppAnno
public class ModuleApplication implements IComponentApplication {

    private static Application sInstance;

    @Override
    public void onCreate(Application application) {
        sInstance = application;
    }

    @Override
    public void onDestroy() {

    }

    public static Application getApplication() {
        return sInstance;
    }

}
