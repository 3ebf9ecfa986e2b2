package com.dorrador.bigbang.ocr.login.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

/**
 * Adds nothing to ViewDataBinding apart from a constructor.
 */
public abstract class ActivityLoginModuleMainBinding extends ViewDataBinding {
  /**
   * The binding component, root view and field count all go to the superclass unchanged.
   */
  public ActivityLoginModuleMainBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }
}
