/*
 * Declares the binding for the all-agreements layout: three PersonMainItemLayout rows exposed as
 * fields, plus a bindable AgreementNavigator that the concrete subclass calls when a row is
 * clicked.
 */
package com.dorrador.bigbang.ocr.main.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.dorrador.bigbang.ocr.common.ui.views.TitleView;
import com.dorrador.bigbang.ocr.main.ui.fragment.AllUserAgreementFragment;
import com.dorrador.bigbang.ocr.main.ui.view.PersonMainItemLayout;

public abstract class FragmentAllUserAgreementBinding extends ViewDataBinding {
  @NonNull
  public final PersonMainItemLayout secondAgreementItem;

  @NonNull
  public final PersonMainItemLayout thirdAgreementItem;

  @NonNull
  public final PersonMainItemLayout firstAgreementItem;

  /**
   * Read by the subclass at click time, so a listener set after binding still takes effect; while
   * it is null, clicks do nothing.
   */
  @Bindable
  public AllUserAgreementFragment.AgreementNavigator mListener;

  /**
   * The title view argument is accepted but kept in no field, so it cannot be reached through this
   * class.
   */
  public FragmentAllUserAgreementBinding(Object _bindingComponent, View _root, int _localFieldCount,
      PersonMainItemLayout secondAgreementItem, PersonMainItemLayout thirdAgreementItem,
      PersonMainItemLayout firstAgreementItem, TitleView tvAllUserAgreementTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.secondAgreementItem = secondAgreementItem;
    this.thirdAgreementItem = thirdAgreementItem;
    this.firstAgreementItem = firstAgreementItem;
  }

  public abstract void setListener(@Nullable AllUserAgreementFragment.AgreementNavigator listener);
}
