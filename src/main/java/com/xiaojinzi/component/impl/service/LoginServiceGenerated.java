/*
 * Binds the UserAccountService interface to its implementation for as long as the login host's
 * service module is active. onCreate registers a SingletonCallable keyed by the interface class.
 * onDestroy removes the key, which should only be called after onCreate.
 */
package com.xiaojinzi.component.impl.service;

import android.app.Application;

import androidx.annotation.Keep;

import app.ocr.core.modules.login.UserAccountServiceImpl;
import app.ocr.core.modules.login.service.UserAccountService;

import com.xiaojinzi.component.anno.support.ComponentGeneratedAnno;
import com.xiaojinzi.component.support.SingletonCallable;

/**
 * 这个类是动态生成的, 请不要手动修改
 */
@Keep
@ComponentGeneratedAnno
final public class LoginServiceGenerated extends MuduleServiceImpl {

  @Override
  public void onCreate(Application module) {
    super.onCreate(module);
{
      // The interface class, not the implementation class, is the lookup key.
      ServiceManager.register(UserAccountService.class, new SingletonCallable<UserAccountServiceImpl>() {
        @Override
        public UserAccountServiceImpl getRaw() {
          // getRaw builds a new instance on each call, and any caching is left to
          // SingletonCallable.
          return new UserAccountServiceImpl();
        }
      });
    }
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
{
      // Uses the same interface key that was registered.
      ServiceManager.unregister(UserAccountService.class);
    }
  }

    @Override
    public String getHost() {
        return "login";
    }
}
