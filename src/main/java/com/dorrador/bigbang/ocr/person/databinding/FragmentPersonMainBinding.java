/*
 * Declares the binding for a person main screen, with six views passed in by a subclass
 * constructor and two bindable values, a PersonMainViewModel and a
 * PersonMainFragment.ClickHandler. The view fields are final and set once in the constructor,
 * while the two bindable fields are changed through the abstract setters a subclass must provide.
 */
package com.dorrador.bigbang.ocr.person.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.dorrador.bigbang.ocr.person.ui.fragment.PersonMainFragment;
import com.dorrador.bigbang.ocr.person.viewmodel.PersonMainViewModel;
import com.dorrador.bigbang.ocr.main.ui.view.PersonMainItemLayout;

public abstract class FragmentPersonMainBinding extends ViewDataBinding {

  @NonNull
  public final PersonMainItemLayout itemProfile;

  @NonNull
  public final PersonMainItemLayout itemSettings;

  @NonNull
  public final PersonMainItemLayout itemFeedback;

  @NonNull
  public final PersonMainItemLayout itemAgreement;

  @NonNull
  public final PersonMainItemLayout itemAbout;

  @NonNull
  public final TextView versionText;

  @Bindable
  public PersonMainViewModel viewModel;

  @Bindable
  public PersonMainFragment.ClickHandler clickHandler;

  public FragmentPersonMainBinding(Object _bindingComponent, View _root, int _localFieldCount,
      PersonMainItemLayout itemProfile, PersonMainItemLayout itemSettings,
      PersonMainItemLayout itemFeedback, PersonMainItemLayout itemAgreement,
      PersonMainItemLayout itemAbout, TextView versionText) {
    // _localFieldCount goes to ViewDataBinding unchanged and sizes its table of observed fields.
    super(_bindingComponent, _root, _localFieldCount);
    this.itemProfile = itemProfile;
    this.itemSettings = itemSettings;
    this.itemFeedback = itemFeedback;
    this.itemAgreement = itemAgreement;
    this.itemAbout = itemAbout;
    this.versionText = versionText;
  }

  public abstract void setViewModel(@Nullable PersonMainViewModel viewModel);

  public abstract void setClickHandler(@Nullable PersonMainFragment.ClickHandler clickHandler);
}
