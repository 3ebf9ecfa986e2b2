/*
 * On module create, binds the PhotoPickLauncher type in ServiceManager to a SingletonCallable
 * whose getRaw makes an AlbumPhotoPickLauncher, so lookups by the interface get that
 * implementation; onDestroy removes the binding under the same class key.
 */
package com.xiaojinzi.component.impl.service;

import android.app.Application;

import androidx.annotation.Keep;

import app.photo.pick.AlbumPhotoPickLauncher;
import app.photo.pick.PhotoPickLauncher;

import com.xiaojinzi.component.anno.support.ComponentGeneratedAnno;
import com.xiaojinzi.component.support.SingletonCallable;

/**
 * 这个类是动态生成的, 请不要手动修改
 */
@Keep
@ComponentGeneratedAnno
final public class PhotopickServiceGenerated extends MuduleServiceImpl {

  @Override
  public void onCreate(Application module) {
    super.onCreate(module);
{
      ServiceManager.register(PhotoPickLauncher.class, new SingletonCallable<AlbumPhotoPickLauncher>() {
        @Override
        public AlbumPhotoPickLauncher getRaw() {
          // getRaw builds a new launcher each time it runs; how often it runs is up to
          // SingletonCallable.
          return new AlbumPhotoPickLauncher();
        }
      });
    }
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
{
      ServiceManager.unregister(PhotoPickLauncher.class);
    }
  }

    @Override
    public String getHost() {
        return "photopick";
    }
}
