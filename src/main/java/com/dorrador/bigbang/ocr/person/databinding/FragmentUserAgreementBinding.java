/*
 * Abstract binding base for the user-agreement layout. It keeps only the web view and a bindable
 * view model; the constructor receives the error layout, the refresh text and the title, but does
 * not store them. A subclass supplies setViewModel.
 */
package com.dorrador.bigbang.ocr.person.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.dorrador.bigbang.ocr.common.ui.views.TitleView;
import com.dorrador.bigbang.ocr.common.webview.X5Webview;
import com.dorrador.bigbang.ocr.person.viewmodel.UserAgreementViewModel;

public abstract class FragmentUserAgreementBinding extends ViewDataBinding {
    @NonNull
    public final X5Webview webView;
    /**
     * Written by the subclass's setViewModel and read by its executeBindings to reach the content
     * shown in webView.
     */
    @Bindable
    public UserAgreementViewModel mViewModel;

    public FragmentUserAgreementBinding(Object _bindingComponent, View _root, int _localFieldCount,
                                        LinearLayout bazaarNetErrorLayout, TextView bazaarRefresh, TitleView userAgreementTitle,
                                        X5Webview webView) {
        // _localFieldCount is passed to ViewDataBinding as the number of observable slots the
        // subclass will register.
        super(_bindingComponent, _root, _localFieldCount);
        this.webView = webView;
    }

    public abstract void setViewModel(@Nullable UserAgreementViewModel viewModel);
}
