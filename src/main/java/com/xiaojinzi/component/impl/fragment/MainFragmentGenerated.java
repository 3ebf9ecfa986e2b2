/*
 * Registers one factory under the name "home_fragment" that builds a HomeFragment when the main
 * module is created, unregisters that name on destroy, and lists it in getFragmentNameSet; all
 * three places must use the same string.
 */
package com.xiaojinzi.component.impl.fragment;

import android.app.Application;
import android.os.Bundle;

import androidx.annotation.Keep;

import com.dorrador.bigbang.ocr.main.ui.fragment.HomeFragment;
import com.xiaojinzi.component.anno.support.ComponentGeneratedAnno;
import com.xiaojinzi.component.support.Function1;

import java.util.HashSet;

/**
 * 这个类是动态生成的, 请不要手动修改
 */
@Keep
@ComponentGeneratedAnno
final public class MainFragmentGenerated extends MuduleFragmentImpl {

  @Override
  public void onCreate(Application module) {
    super.onCreate(module);
{
      FragmentManager.register("home_fragment", new Function1<Bundle,HomeFragment>() {
        @Override
        public HomeFragment apply(final Bundle t) {
          // A null Bundle becomes an empty one, so HomeFragment always receives non-null
          // arguments, and every call returns a new instance.
          Bundle bundle = t;
          if (bundle == null) {
            bundle = new Bundle();
          }
          HomeFragment fragment = new HomeFragment();
          fragment.setArguments(bundle);
          return fragment;
        }
      });
    }
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
{
      FragmentManager.unregister("home_fragment");
    }
  }

  @Override
  public HashSet<String> getFragmentNameSet() {
    final HashSet<String> set = new HashSet<>();
{
      set.add("home_fragment");
    }
    return set;
  }

    @Override
    public String getHost() {
        return "main";
    }
}
