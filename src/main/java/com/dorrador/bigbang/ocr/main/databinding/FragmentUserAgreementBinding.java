/*
 * Declares the binding for a single user-agreement page: a CustomWebView field and a bindable
 * UserAgreementViewModel, which the subclass reads each time it rebinds.
 */
package com.dorrador.bigbang.ocr.main.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.dorrador.bigbang.ocr.common.ui.views.TitleView;
import com.dorrador.bigbang.ocr.common.utils.webview.CustomWebView;
import com.dorrador.bigbang.ocr.main.ui.UserAgreementViewModel;

public abstract class FragmentUserAgreementBinding extends ViewDataBinding {
  @NonNull
  public final CustomWebView webView;

  @Bindable
  public UserAgreementViewModel mViewModel;

  /**
   * Of the four views passed in, only webView is stored; the error view, refresh text and title
   * are kept in no field.
   */
  public FragmentUserAgreementBinding(Object _bindingComponent, View _root,
      int _localFieldCount, LinearLayout netErrorView, TextView tvRefresh,
      TitleView tvUserAgreementTitle, CustomWebView webView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.webView = webView;
  }

  public abstract void setViewModel(@Nullable UserAgreementViewModel viewModel);
}
