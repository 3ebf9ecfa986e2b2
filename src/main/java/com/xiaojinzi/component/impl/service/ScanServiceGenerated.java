package com.xiaojinzi.component.impl.service;

import android.app.Application;

import androidx.annotation.Keep;

import app.folder.callback.MainThreadCallback;
import app.scan.service.FileServiceImpl;

import com.xiaojinzi.component.anno.support.ComponentGeneratedAnno;
import com.xiaojinzi.component.support.SingletonCallable;

/**
 * 这个类是动态生成的, 请不要手动修改
 */
@Keep
@ComponentGeneratedAnno
// ScannerServiceImpl (@ServiceAnno(DocScanner.class)) joins this table once it is built.
final public class ScanServiceGenerated extends MuduleServiceImpl {

  @Override
  public void onCreate(Application module) {
    super.onCreate(module);
{
      ServiceManager.register(MainThreadCallback.class, new SingletonCallable<FileServiceImpl>() {
        @Override
        public FileServiceImpl getRaw() {
          return new FileServiceImpl();
        }
      });
    }
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
{
      ServiceManager.unregister(MainThreadCallback.class);
    }
  }

    @Override
    public String getHost() {
        return "scan";
    }
}
