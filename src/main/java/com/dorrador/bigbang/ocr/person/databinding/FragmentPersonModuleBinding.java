/*
 * Declares no fields or bindings of its own; it only extends ViewDataBinding.
 */
package com.dorrador.bigbang.ocr.person.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

public abstract class FragmentPersonModuleBinding extends ViewDataBinding {
  /**
   * Each argument goes unchanged to the superclass constructor.
   */
  public FragmentPersonModuleBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }
}
