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
      ServiceManager.register(MainThreadCallback.class, new SingletonCallable<FileServiceImpl>() {
        @Override
        public FileServiceImpl getRaw() {
          return new FileServiceImpl();
        }
      });
    }
{
      ServiceManager.register(DocScanner.class, new SingletonCallable<ScannerServiceImpl>() {
        @Override
        public ScannerServiceImpl getRaw() {
          return new ScannerServiceImpl();
        }
      });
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
