/*
 * Abstract binding for the main login screen that keeps final references to the login button, the
 * logo image and four text views, plus two bindable variables: a LoginMainViewModel and a
 * LoginMainFragment.ClickHandler. A subclass resolves the views, passes them to the constructor
 * and implements the two setters.
 */
package com.dorrador.bigbang.ocr.login.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.dorrador.bigbang.ocr.login.ui.fragment.LoginMainFragment;
import com.dorrador.bigbang.ocr.login.viewmodel.LoginMainViewModel;

public abstract class FragmentLoginMainBinding extends ViewDataBinding {

    @NonNull
    public final Button loginButton;
    @NonNull
    public final ImageView logoImage;
    @NonNull
    public final TextView otherLoginTextView;

    @NonNull
    public final TextView registerTextView;
    @NonNull
    public final TextView agreementTextView;
    @NonNull
    public final TextView privacyTextView;
    @Bindable
    public LoginMainViewModel viewModel;
    /**
     * Null until setClickProxy assigns it.
     */
    @Bindable
    public LoginMainFragment.ClickHandler clickProxy;

    /**
     * Takes eleven views in a fixed order that the subclass call must match: six are TextViews,
     * two are ImageViews and two are plain Views, so a swapped argument would compile but bind the
     * wrong view.
     */
    public FragmentLoginMainBinding(Object _bindingComponent, View _root, int _localFieldCount,
                                       Button loginButton, ImageView logoImage, ImageView loginModuleIconImageView,
                                       TextView otherLoginTextView,
                                       TextView switchLoginMethodTextView, TextView registerTextView,
                                       View dividerOneView, View dividerTwoView,
                                       TextView activitiesTextView, TextView agreementTextView,
                                       TextView privacyTextView
    ) {
        super(_bindingComponent, _root, _localFieldCount);

        this.loginButton = loginButton;
        this.logoImage = logoImage;

        this.otherLoginTextView = otherLoginTextView;

        this.registerTextView = registerTextView;
        this.agreementTextView = agreementTextView;
        this.privacyTextView = privacyTextView;
    }

    /**
     * Both setters are only declared here; how assigning a value leads to a rebind is up to the
     * subclass.
     */
    public abstract void setViewModel(@Nullable LoginMainViewModel viewModel);

    public abstract void setClickProxy(@Nullable LoginMainFragment.ClickHandler clickProxy);
}
