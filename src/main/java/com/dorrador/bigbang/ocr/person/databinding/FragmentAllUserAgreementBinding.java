/*
 * Declares the binding for an agreement screen, with four views fixed at construction and a
 * bindable AgreementNavigator click handler. A subclass passes in the resolved views and
 * implements setClickHandler, which stores the handler that its click callbacks read later.
 */
package com.dorrador.bigbang.ocr.person.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.dorrador.bigbang.ocr.common.ui.views.TitleView;
import com.dorrador.bigbang.ocr.common.ui.widget.LongTextButton;
import com.dorrador.bigbang.ocr.person.ui.fragment.AllUserAgreementFragment;
import com.dorrador.bigbang.ocr.person.views.PersonMainItemLayout;

public abstract class FragmentAllUserAgreementBinding extends ViewDataBinding {

  @NonNull
  public final LongTextButton actionButton;

  @NonNull
  public final PersonMainItemLayout itemFirst;

  @NonNull
  public final PersonMainItemLayout itemSecond;

  @NonNull
  public final PersonMainItemLayout itemThird;

  /**
   * Stays null until setClickHandler runs; the implementation's click paths check for null before
   * calling it.
   */
  @Bindable
  public AllUserAgreementFragment.AgreementNavigator mClickHandler;

  public FragmentAllUserAgreementBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LongTextButton actionButton, PersonMainItemLayout itemFirst, PersonMainItemLayout itemSecond,
      PersonMainItemLayout itemThird, TitleView titleView) {
    // _localFieldCount is the number of observable fields a subclass tracks; the implementation
    // passes 0.
    super(_bindingComponent, _root, _localFieldCount);
    this.actionButton = actionButton;
    this.itemFirst = itemFirst;
    this.itemSecond = itemSecond;
    this.itemThird = itemThird;
  }

  public abstract void setClickHandler(@Nullable AllUserAgreementFragment.AgreementNavigator clickHandler);
}
