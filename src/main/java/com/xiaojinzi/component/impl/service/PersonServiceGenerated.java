/*
 * Binds PersonService to PersonServiceImpl for the person host. onCreate registers a
 * SingletonCallable under the interface class, and onDestroy unregisters that key. The pattern is
 * the same as the login service class.
 */
package com.xiaojinzi.component.impl.service;

import android.app.Application;

import androidx.annotation.Keep;

import app.ocr.core.modules.person.PersonServiceImpl;
import app.ocr.core.modules.person.service.PersonService;

import com.xiaojinzi.component.anno.support.ComponentGeneratedAnno;
import com.xiaojinzi.component.support.SingletonCallable;

/**
 * 这个类是动态生成的, 请不要手动修改
 */
@Keep
@ComponentGeneratedAnno
final public class PersonServiceGenerated extends MuduleServiceImpl {

  @Override
  public void onCreate(Application module) {
    super.onCreate(module);
{
      // Callers look the service up by PersonService.class.
      ServiceManager.register(PersonService.class, new SingletonCallable<PersonServiceImpl>() {
        @Override
        public PersonServiceImpl getRaw() {
          // A fresh instance on each getRaw call, and reuse depends on SingletonCallable.
          return new PersonServiceImpl();
        }
      });
    }
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
{
      ServiceManager.unregister(PersonService.class);
    }
  }

    @Override
    public String getHost() {
        return "person";
    }
}
