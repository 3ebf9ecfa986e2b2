/*
 * Fills the login host's route table by putting three RouterBean entries into the inherited
 * routerBeanMap. Each entry is keyed by a path string and holds a description, a target activity
 * class and an empty page interceptor list. initMap runs the parent's setup first and only then
 * adds these puts. getHost reports "login" as the host this table belongs to.
 */
package com.xiaojinzi.component.impl;

import androidx.annotation.Keep;

import com.dorrador.bigbang.ocr.login.ui.ResetPwdActivity;
import com.dorrador.bigbang.ocr.login.ui.SetPwdActivity;
import com.dorrador.bigbang.ocr.login.ui.activity.LoginModuleMainActivity;
import com.xiaojinzi.component.anno.support.ComponentGeneratedAnno;
import com.xiaojinzi.component.bean.RouterBean;

import java.util.ArrayList;

/**
 * 这个类是动态生成的, 请不要手动修改
 */
@Keep
@ComponentGeneratedAnno
final public class LoginRouterGenerated extends ModuleRouterImpl {

  @Override
  public void initMap() {
    // The parent setup runs before any entry below is added.
    super.initMap();
{
      // url:login/reset_activity
      RouterBean routerBean = new RouterBean();
      routerBean.setDesc("重新设置密码界面");
      routerBean.setTargetClass(ResetPwdActivity.class);
      // Each route gets its own empty list sized zero, so no page interceptors apply to it.
      routerBean.setPageInterceptors(new ArrayList<>(0));
      // url:login/reset_activity
      routerBeanMap.put("login/reset_activity", routerBean);
      // This key is "Router/login_activity" as written, not a "login/" path like the other two.
      RouterBean routerBean__ = new RouterBean();
      routerBean__.setDesc("登陆注册模块主界面");
      routerBean__.setTargetClass(LoginModuleMainActivity.class);
      routerBean__.setPageInterceptors(new ArrayList<>(0));
      // url:Router/login_activity
      routerBeanMap.put("Router/login_activity", routerBean__);
      RouterBean routerBean___ = new RouterBean();
      routerBean___.setDesc("设置密码界面");
      routerBean___.setTargetClass(SetPwdActivity.class);
      routerBean___.setPageInterceptors(new ArrayList<>(0));
      // url:login/set_activity
      routerBeanMap.put("login/set_activity", routerBean___);
    }
  }

    @Override
    public String getHost() {
        // Same host string that LoginServiceGenerated returns.
        return "login";
    }
}
