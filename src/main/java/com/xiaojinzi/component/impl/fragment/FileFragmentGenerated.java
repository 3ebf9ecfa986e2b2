/*
 * Registers the file module's four fragment factories by name with FragmentManager when the module
 * is created, and removes the same names when it is destroyed. getFragmentNameSet reports those
 * names, so a name added to or dropped from onCreate must also change in onDestroy and
 * getFragmentNameSet. Each factory builds a new fragment on every call and always gives it a
 * non-null arguments Bundle.
 */
package com.xiaojinzi.component.impl.fragment;

import android.app.Application;
import android.os.Bundle;

import androidx.annotation.Keep;

import com.dorrador.bigbang.ocr.file.ui.fragment.FileContainerFragment;
import com.dorrador.bigbang.ocr.file.ui.fragment.FileMainFragment;
import com.dorrador.bigbang.ocr.file.ui.fragment.FolderClassifyFragment;
import com.dorrador.bigbang.ocr.file.ui.fragment.RecentScannerFragment;
import com.xiaojinzi.component.anno.support.ComponentGeneratedAnno;
import com.xiaojinzi.component.support.Function1;

import java.util.HashSet;

/**
 * 这个类是动态生成的, 请不要手动修改
 */
@Keep
@ComponentGeneratedAnno
final public class FileFragmentGenerated extends MuduleFragmentImpl {

  @Override
  public void onCreate(Application module) {
    super.onCreate(module);
{
      // Each anonymous Function1 maps the optional Bundle to a fresh FileContainerFragment; the
      // other three factories follow the same pattern for their own classes.
      FragmentManager.register("file_container_fragment", new Function1<Bundle,FileContainerFragment>() {
        @Override
        public FileContainerFragment apply(final Bundle t) {
          // A null argument is replaced by an empty Bundle, so a caller that passes nothing still
          // gets a fragment whose getArguments returns a Bundle rather than null.
          Bundle bundle = t;
          if (bundle == null) {
            bundle = new Bundle();
          }
          FileContainerFragment fragment = new FileContainerFragment();
          fragment.setArguments(bundle);
          return fragment;
        }
      });
      FragmentManager.register("folder_fragment", new Function1<Bundle,FolderClassifyFragment>() {
        @Override
        public FolderClassifyFragment apply(final Bundle t) {
          Bundle bundle = t;
          if (bundle == null) {
            bundle = new Bundle();
          }
          FolderClassifyFragment fragment = new FolderClassifyFragment();
          fragment.setArguments(bundle);
          return fragment;
        }
      });
      FragmentManager.register("file_main_fragment", new Function1<Bundle,FileMainFragment>() {
        @Override
        public FileMainFragment apply(final Bundle t) {
          Bundle bundle = t;
          if (bundle == null) {
            bundle = new Bundle();
          }
          FileMainFragment fragment = new FileMainFragment();
          fragment.setArguments(bundle);
          return fragment;
        }
      });
      FragmentManager.register("file_list_fragment", new Function1<Bundle,RecentScannerFragment>() {
        @Override
        public RecentScannerFragment apply(final Bundle t) {
          Bundle bundle = t;
          if (bundle == null) {
            bundle = new Bundle();
          }
          RecentScannerFragment fragment = new RecentScannerFragment();
          fragment.setArguments(bundle);
          return fragment;
        }
      });
    }
  }

  /**
   * Unregisters exactly the four names registered in onCreate, after the base teardown has run.
   */
  @Override
  public void onDestroy() {
    super.onDestroy();
{
      FragmentManager.unregister("file_container_fragment");
      FragmentManager.unregister("folder_fragment");
      FragmentManager.unregister("file_main_fragment");
      FragmentManager.unregister("file_list_fragment");
    }
  }

  @Override
  public HashSet<String> getFragmentNameSet() {
    // A new set is built on every call, so a caller that changes the returned set does not alter
    // what later calls see.
    final HashSet<String> set = new HashSet<>();
{
      set.add("file_container_fragment");
      set.add("folder_fragment");
      set.add("file_main_fragment");
      set.add("file_list_fragment");
    }
    return set;
  }

    @Override
    public String getHost() {
        return "file";
    }
}
