/*
 * Fills the person host's route table with a single entry. In initMap, the parent's setup runs
 * first. Then the path "person/person_activity" is mapped to PersonModuleActivity, with no page
 * interceptors.
 */
package com.xiaojinzi.component.impl;

import androidx.annotation.Keep;

import com.dorrador.bigbang.ocr.person.ui.activity.PersonModuleActivity;
import com.xiaojinzi.component.anno.support.ComponentGeneratedAnno;
import com.xiaojinzi.component.bean.RouterBean;

import java.util.ArrayList;

/**
 * 这个类是动态生成的, 请不要手动修改
 */
@Keep
@ComponentGeneratedAnno
final public class PersonRouterGenerated extends ModuleRouterImpl {

  @Override
  public void initMap() {
    super.initMap();
{
      // url:person/person_activity
      RouterBean routerBean = new RouterBean();
      routerBean.setDesc("个人中心页面");
      routerBean.setTargetClass(PersonModuleActivity.class);
      // A new, empty, zero-capacity list, so this page has no interceptors.
      routerBean.setPageInterceptors(new ArrayList<>(0));
      // url:person/person_activity
      routerBeanMap.put("person/person_activity", routerBean);
    }
  }

    @Override
    public String getHost() {
        // Matches the host returned by the person fragment and service classes.
        return "person";
    }
}
