/*
 * Abstract binding for an alternate login screen that keeps final references to the phone and
 * password inputs, a clear button, wechatButton, qqButton, the login button and a title text view.
 * It also holds two bindable variables, a LoginOtherViewModel and a
 * LoginOtherFragment.ClickHandler. A subclass maps the layout's views, hands them to the
 * constructor in its parameter order and implements both setters. The three custom button fields
 * use the project's ImgButton, LongTextButton and IconButton types, so the views passed in must be
 * of those classes.
 */
package com.dorrador.bigbang.ocr.login.databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Group;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.dorrador.bigbang.ocr.common.ui.widget.EditLayout;
import com.dorrador.bigbang.ocr.common.ui.widget.IconButton;
import com.dorrador.bigbang.ocr.common.ui.widget.ImgButton;
import com.dorrador.bigbang.ocr.common.ui.widget.LongTextButton;
import com.dorrador.bigbang.ocr.login.ui.fragment.LoginOtherFragment;
import com.dorrador.bigbang.ocr.login.viewmodel.LoginOtherViewModel;

public abstract class FragmentLoginOtherBinding extends ViewDataBinding {

    @NonNull
    public final EditText phoneEditText;
    @NonNull
    public final EditText passwordEditText;
    @NonNull
    public final ImageButton clearButton;


    @NonNull
    public final ImgButton wechatButton;

    @NonNull
    public final LongTextButton qqButton;
    @NonNull
    public final IconButton loginButton;

    @NonNull
    public final TextView titleTextView;


    @Bindable
    public LoginOtherViewModel viewModel;
    /**
     * Null until setClickProxy assigns it.
     */
    @Bindable
    public LoginOtherFragment.ClickHandler clickProxy;

    /**
     * Takes eighteen views in a fixed order that the subclass call must match. Seven are
     * TextViews, two are EditTexts and two are EditLayouts, so swapping two of the same type would
     * compile but bind the wrong view.
     */
    public FragmentLoginOtherBinding(Object _bindingComponent, View _root, int _localFieldCount,
                                        EditText phoneEditText, EditText passwordEditText,
                                        ImageButton clearButton, TextView verificationCodeHintTextView,
                                        TextView forgetPasswordTextView, EditLayout verificationCodeLayout,
                                        EditLayout phoneNumberLayout, View dividerView, ImgButton wechatButton,
                                        ImageView loginImageView, TextView wechatTextView,
                                        TextView qqTextView, TextView phoneNumberTextView,
                                        TextView getCodeTextView, LongTextButton qqButton,
                                        IconButton loginButton, Group phoneNumberLoginGroup, TextView titleTextView
    ) {
        super(_bindingComponent, _root, _localFieldCount);

        this.phoneEditText = phoneEditText;
        this.passwordEditText = passwordEditText;
        this.clearButton = clearButton;

        this.wechatButton = wechatButton;

        this.qqButton = qqButton;
        this.loginButton = loginButton;

        this.titleTextView = titleTextView;

    }

    /**
     * Only declared here; assigning the view model and any rebind that follows are left to the
     * subclass.
     */
    public abstract void setViewModel(@Nullable LoginOtherViewModel viewModel);

    public abstract void setClickProxy(@Nullable LoginOtherFragment.ClickHandler clickProxy);

}
