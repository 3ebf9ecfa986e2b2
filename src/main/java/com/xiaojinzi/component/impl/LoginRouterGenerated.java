package com.xiaojinzi.component.impl;

import androidx.annotation.Keep;

import com.dorrador.bigbang.ocr.login.ui.ResetPwdActivity;
import com.dorrador.bigbang.ocr.login.ui.SetPwdActivity;
import com.dorrador.bigbang.ocr.login.ui.activity.LoginModuleMainActivity;
import com.xiaojinzi.component.anno.support.ComponentGeneratedAnno;
import com.xiaojinzi.component.bean.RouterBean;

import e.c.a.a.a;

/**
 * 这个类是动态生成的, 请不要手动修改
 */
@Keep
@ComponentGeneratedAnno
final public class LoginRouterGenerated extends ModuleRouterImpl {

  @Override
  public void initMap() {
    // The parent runs first so routerBeanMap is ready before any entries are added below.
    super.initMap();
{
      // url:login/reset_activity
      RouterBean routerBean = new RouterBean();
      routerBean.setDesc("重新设置密码界面");
      routerBean.setTargetClass(ResetPwdActivity.class);
      // Each bean is passed to a.B once its description and target class are set, before it gets a
      // URL key.
      a.B(
        0,
        
        routerBean
      );
      // url:login/reset_activity
      RouterBean routerBean__ = a.I(
        routerBeanMap,
        "login/reset_activity",
        routerBean, "登陆注册模块主界面", LoginModuleMainActivity.class);
        a.B(
        0,
        
        routerBean__
      );
      // url:Router/login_activity
      RouterBean routerBean___ = a.I(
        routerBeanMap,
        "Router/login_activity",
        routerBean__, "设置密码界面", SetPwdActivity.class);
        a.B(
        0,
        
        routerBean___
      );
      // url:login/set_activity
      routerBeanMap.put("login/set_activity", routerBean___);
    }
  }

    @Override
    public String getHost() {
        return "login";
    }
}
