/*
 * Holds the libapi module's startup objects. Each application onCreate and onDestroy is forwarded
 * to every object in list order.
 */
package com.xiaojinzi.component.impl;

import android.app.Application;

import androidx.annotation.Keep;

import com.xiaojinzi.component.anno.support.ComponentGeneratedAnno;
import com.xiaojinzi.component.application.IComponentApplication;

import java.util.ArrayList;
import java.util.List;

/**
 * 这个类是动态生成的, 请不要手动修改
 */
@Keep
@ComponentGeneratedAnno
final public class LibapiModuleGenerated implements IComponentApplication {

  // The module's @ModuleAppAnno classes, started in this order.
  private final List<IComponentApplication> moduleAppList = new ArrayList<>();

  /**
   * The single ModuleApplication is created together with this object, before any lifecycle call
   * arrives.
   */
  public LibapiModuleGenerated() {
    moduleAppList.add(new com.dorrador.bigbang.ocr.core.ModuleApplication());
  }

  @Override
  public void onCreate(Application application) {
    // All entries share the Application passed in. If one entry throws, the entries after it are
    // not started.
    for (IComponentApplication moduleApp : moduleAppList) {
      moduleApp.onCreate(application);
    }
  }

  @Override
  public void onDestroy() {
    for (IComponentApplication moduleApp : moduleAppList) {
      moduleApp.onDestroy();
    }
  }

  /**
   * Always the same constant; the method reads no fields.
   */
  public String getHost() {
    return "libapi";
  }
}
