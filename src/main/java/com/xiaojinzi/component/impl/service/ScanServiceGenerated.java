/*
 * Binds three service types in ServiceManager when the scan module is created, and unbinds each of
 * them by the same class key when it is destroyed. Each binding is a SingletonCallable whose
 * getRaw makes the implementation. One callable backs two interfaces, so DocScanner and
 * ExitInterceptor lookups are served from the same ScannerServiceImpl source.
 */
package com.xiaojinzi.component.impl.service;

import android.app.Application;

import androidx.annotation.Keep;

import app.api.service.photopick.helper.IPhotoPickHelper;
import app.api.service.photopick.helper.PhotoPickHelper;
import app.doc.engine.DocScanner;
import app.folder.callback.MainThreadCallback;
import app.scanner.service.ScannerServiceImpl;
import app.scan.service.FileServiceImpl;

import com.xiaojinzi.component.anno.support.ComponentGeneratedAnno;
import com.xiaojinzi.component.support.SingletonCallable;

import scanner.lib.app.core.service.exit.ExitInterceptor;

/**
 * 这个类是动态生成的, 请不要手动修改
 */
@Keep
@ComponentGeneratedAnno
final public class ScanServiceGenerated extends MuduleServiceImpl {

  @Override
  public void onCreate(Application module) {
    super.onCreate(module);
{
      // FileServiceImpl is registered under the MainThreadCallback key, so a lookup of
      // MainThreadCallback yields a FileServiceImpl.
      ServiceManager.register(MainThreadCallback.class, new SingletonCallable<FileServiceImpl>() {
        @Override
        public FileServiceImpl getRaw() {
          return new FileServiceImpl();
        }
      });
    }
{
      SingletonCallable<ScannerServiceImpl> implCallable = new SingletonCallable<ScannerServiceImpl>() {
        @Override
        public ScannerServiceImpl getRaw() {
          return new ScannerServiceImpl();
        }
      };
      // Both keys are given the one implCallable object rather than two, so the two interfaces
      // draw from a single callable.
      ServiceManager.register(DocScanner.class, implCallable);
      ServiceManager.register(ExitInterceptor.class, implCallable);
    }
{
      ServiceManager.register(IPhotoPickHelper.class, new SingletonCallable<PhotoPickHelper>() {
        @Override
        public PhotoPickHelper getRaw() {
          return new PhotoPickHelper();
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
{
      ServiceManager.unregister(DocScanner.class);
      ServiceManager.unregister(ExitInterceptor.class);
    }
{
      ServiceManager.unregister(IPhotoPickHelper.class);
    }
  }

    @Override
    public String getHost() {
        return "scan";
    }
}
