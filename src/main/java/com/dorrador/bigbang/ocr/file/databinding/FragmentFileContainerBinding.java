/*
 * Wraps a layout whose only exposed view is a FragmentContainerView, stored once in the
 * constructor so callers can host fragments in it; no inflate helper is declared here.
 */
package com.dorrador.bigbang.ocr.file.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.FragmentContainerView;

public abstract class FragmentFileContainerBinding extends ViewDataBinding {
  public static final int LOCAL_FIELD_COUNT = 0;

  @NonNull
  public final FragmentContainerView fragmentContainer;

  public FragmentFileContainerBinding(Object _bindingComponent, View _root,
      int _localFieldCount, FragmentContainerView fragmentContainer) {
    super(_bindingComponent, _root, _localFieldCount);
    this.fragmentContainer = fragmentContainer;
  }
}
