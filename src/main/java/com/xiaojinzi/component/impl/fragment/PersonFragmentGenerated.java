/*
 * Ties a fragment factory for the name "person_fragment" to the module's lifecycle. onCreate
 * registers a Function1 with FragmentManager that builds a PersonMainFragment from a Bundle.
 * onDestroy unregisters that same name. getFragmentNameSet reports it, so the name in all three
 * places must stay identical.
 */
package com.xiaojinzi.component.impl.fragment;

import android.app.Application;
import android.os.Bundle;

import androidx.annotation.Keep;

import com.dorrador.bigbang.ocr.person.ui.fragment.PersonMainFragment;
import com.xiaojinzi.component.anno.support.ComponentGeneratedAnno;
import com.xiaojinzi.component.support.Function1;

import java.util.HashSet;

/**
 * 这个类是动态生成的, 请不要手动修改
 */
@Keep
@ComponentGeneratedAnno
final public class PersonFragmentGenerated extends MuduleFragmentImpl {

  @Override
  public void onCreate(Application module) {
    super.onCreate(module);
{
      // Each call to apply builds a new fragment instead of reusing one.
      FragmentManager.register("person_fragment", new Function1<Bundle,PersonMainFragment>() {
        @Override
        public PersonMainFragment apply(final Bundle t) {
          Bundle bundle = t;
          // A null argument becomes an empty Bundle, so the fragment always gets non-null
          // arguments.
          if (bundle == null) {
            bundle = new Bundle();
          }
          PersonMainFragment fragment = new PersonMainFragment();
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
      // Must use the exact name passed to register in onCreate.
      FragmentManager.unregister("person_fragment");
    }
  }

  @Override
  public HashSet<String> getFragmentNameSet() {
    // Each call returns a fresh set, so callers can change it without affecting later calls.
    final HashSet<String> set = new HashSet<>();
{
      set.add("person_fragment");
    }
    return set;
  }

    @Override
    public String getHost() {
        return "person";
    }
}
