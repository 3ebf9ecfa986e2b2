/*
 * Declares the binding for a test data screen with two bindable values, a TestDataViewModel and a
 * TestDataFragment.ClickHandler, each changed through an abstract setter a subclass implements.
 */
package com.dorrador.bigbang.ocr.person.databinding;

import android.view.View;

import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.dorrador.bigbang.ocr.common.ui.views.TitleView;
import com.dorrador.bigbang.ocr.person.ui.fragment.TestDataFragment;
import com.dorrador.bigbang.ocr.person.viewmodel.TestDataViewModel;

public abstract class FragmentTestDataBinding extends ViewDataBinding {

  /**
   * Starts null; no constructor here assigns it.
   */
  @Bindable
  public TestDataViewModel viewModel;

  @Bindable
  public TestDataFragment.ClickHandler clickHandler;

  public FragmentTestDataBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TitleView titleView) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  public abstract void setViewModel(@Nullable TestDataViewModel viewModel);

  public abstract void setClickHandler(
      @Nullable TestDataFragment.ClickHandler clickHandler);
}
