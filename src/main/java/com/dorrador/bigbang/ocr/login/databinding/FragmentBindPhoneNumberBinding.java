/*
 * Declares the view fields and the two bindable variables for the bind-phone-number screen.
 * FragmentBindPhoneNumberBindingImpl resolves the views, passes them up through this constructor
 * and implements the setters, which also mark its dirty flags and request a rebind.
 */
package com.dorrador.bigbang.ocr.login.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.dorrador.bigbang.ocr.common.ui.views.TitleView;
import com.dorrador.bigbang.ocr.login.ui.fragment.BindPhoneNumberFragment;
import com.dorrador.bigbang.ocr.login.viewmodel.BindPhoneNumberViewModel;

public abstract class FragmentBindPhoneNumberBinding extends ViewDataBinding {

    @NonNull
    public final EditText phoneEditText;
    @NonNull
    public final EditText codeEditText;
    @NonNull
    public final ImageButton clearPhoneButton;
    @NonNull
    public final Button submitButton;

    @NonNull
    public final TextView getCodeTextView;


    /**
     * Read when bindings execute and by the two inverse text listeners; while it is null, typed
     * text is not written anywhere.
     */
    @Bindable
    public BindPhoneNumberViewModel mViewModel;
    /**
     * Read by onClick at the moment of a click; while it is null, all three click listeners do
     * nothing.
     */
    @Bindable
    public BindPhoneNumberFragment.ClickHandler mClickProxy;

    /**
     * Views arrive already resolved from the subclass's mapBindings array; the local field count
     * is the number of observables the subclass registers, 4 in
     * FragmentBindPhoneNumberBindingImpl.
     */
    public FragmentBindPhoneNumberBinding(Object _bindingComponent, View _root, int _localFieldCount,
        EditText phoneEditText, EditText codeEditText, ImageButton clearPhoneButton, Button submitButton,
        TextView getCodeTextView, TitleView tvPhoneNumberTitle
    ) {
        super(_bindingComponent, _root, _localFieldCount);

        this.phoneEditText = phoneEditText;
        this.codeEditText = codeEditText;
        this.clearPhoneButton = clearPhoneButton;
        this.submitButton = submitButton;

        this.getCodeTextView = getCodeTextView;
    }

    public abstract void setViewModel(@Nullable BindPhoneNumberViewModel viewModel);

    public abstract void setClickProxy(@Nullable BindPhoneNumberFragment.ClickHandler clickProxy);

}
