/*
 * Binds a login layout to a LoginOtherViewModel and routes four numbered click sources to login
 * actions. Observable fields and LiveData of the view model report changes through onFieldChange,
 * which sets bits in dirtyFlags and requests a rebind. executeBindings then takes and clears those
 * bits under the lock and pushes only the affected values into views. Two inverse listeners carry
 * typed text from the phone and code edit texts back into the view model, so text flows both ways.
 * onClick reaches the fragment through the click proxy to finish the activity, clear the phone
 * field, request a verify code and start a countdown, or send the login request; while the proxy
 * is null, clicks do nothing.
 */
package com.dorrador.bigbang.ocr.login.databinding;

import android.app.Activity;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.util.SparseIntArray;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LiveData;

import com.dorrador.bigbang.ocr.common.base.ui.mvvm.fragment.BaseMvvmFragment;
import com.dorrador.bigbang.ocr.common.ui.widget.EditLayout;
import com.dorrador.bigbang.ocr.common.ui.widget.IconButton;
import com.dorrador.bigbang.ocr.common.ui.widget.ImgButton;
import com.dorrador.bigbang.ocr.common.ui.widget.LongTextButton;
import com.dorrador.bigbang.ocr.login.R;
import com.dorrador.bigbang.ocr.login.protocol.PhoneNumberLoginRequest;
import com.dorrador.bigbang.ocr.login.ui.fragment.LoginOtherFragment;
import com.dorrador.bigbang.ocr.login.viewmodel.LoginOtherViewModel;

import app.util.AppUtils;
import app.fileops.VCodeTracker;
import com.dorrador.bigbang.ocr.common.utils.ResourceUtils;
import app.common.ui.ToastUtils;
import com.dorrador.bigbang.ocr.login.binding.callback.LoginMainClickListener;
import app.shared.base.core.login.ui.listener.CheckBoxAnimationListener;
import app.shared.base.core.login.viewmodel.GetCodeCallback;
import app.shared.base.core.login.viewmodel.LoginCallback;
import app.shared.base.core.login.widget.GetCodeCountDownTimer;

import me.hgj.jetpackmvvm.callback.databind.BooleanObservableField;
import me.hgj.jetpackmvvm.callback.databind.StringObservableField;
import me.hgj.jetpackmvvm.callback.livedata.event.EventLiveData;

/**
 * Implementing LoginMainClickListener.Listener lets each of the four listener objects built in the
 * constructor call back into onClick with its own source id.
 */
public class FragmentLoginOtherBindingImpl extends FragmentLoginOtherBinding implements LoginMainClickListener.Listener {

    /**
     * Gives views that have an id but no binding expression a fixed slot, 8 to 18, in the array
     * that mapBindings fills.
     */
    @Nullable
    public static final SparseIntArray viewIdIndexMap;

    /**
     * Inverse side of the phone binding: on each text change it copies the edit text's content
     * into the view model's account field; with no view model or no field, the text is dropped.
     */
    public InverseBindingListener phoneTextListener = new InverseBindingListener() {
        @Override
        public void onChange() {
            String io = TextViewBindingAdapter.getTextString(FragmentLoginOtherBindingImpl.this.phoneEditText);
            LoginOtherViewModel loginOtherViewModel = FragmentLoginOtherBindingImpl.this.viewModel;
            if (loginOtherViewModel != null) {
                ObservableField phone = loginOtherViewModel.getAccount();
                if (phone != null) {
                    phone.set(io);
                }
            }
        }
    };
    /**
     * Same as phoneTextListener but for the password edit text, writing into the view model's
     * password field.
     */
    public InverseBindingListener codeTextListener = new InverseBindingListener() {
        @Override
        public void onChange() {
            String io = TextViewBindingAdapter.getTextString(FragmentLoginOtherBindingImpl.this.passwordEditText);
            LoginOtherViewModel loginOtherViewModel = FragmentLoginOtherBindingImpl.this.viewModel;
            if (loginOtherViewModel != null) {
                ObservableField code = loginOtherViewModel.getPassword();
                if (code != null) {
                    code.set(io);
                }
            }
        }
    };
    // Bits 0-4: observed view model fields, 0x20: click proxy, 0x40: view model, 0x80: initial bind
    public long dirtyFlags;
    /**
     * Slot 0 of the mapped bindings, the ConstraintLayout at the root of the inflated layout.
     */
    @NonNull
    public final ConstraintLayout rootLayout;

    static {
        SparseIntArray sr = new SparseIntArray();
        viewIdIndexMap = sr;
        sr.put(R.id.login_other_fragment_title, 8);
        viewIdIndexMap.put(R.id.login_other_fragment_welcome, 9);
        viewIdIndexMap.put(R.id.login_other_fragment_iv_logo, 10);
        viewIdIndexMap.put(R.id.login_other_fragment_number_tip, 11);
        viewIdIndexMap.put(R.id.login_other_fragment_input_1, 12);
        viewIdIndexMap.put(R.id.login_other_fragment_tv_phone_first, 13);
        viewIdIndexMap.put(R.id.login_other_fragment_input_vertical, 14);
        viewIdIndexMap.put(R.id.login_other_fragment_code_tip, 15);
        viewIdIndexMap.put(R.id.login_other_fragment_input_2, 16);
        viewIdIndexMap.put(R.id.third_login_group, 17);
        viewIdIndexMap.put(R.id.login_fragment_view_other_login_tip, 18);
    }

    /**
     * The four click listeners are created once in the constructor with source ids 3, 2, 1 and 4,
     * and are attached to views only on the initial-bind pass of executeBindings.
     */
    @Nullable
    public final android.view.View.OnClickListener getCodeClickListener;
    @Nullable
    public final android.view.View.OnClickListener clearPhoneClickListener;

    @Nullable
    public final android.view.View.OnClickListener backClickListener;

    @Nullable
    public final android.view.View.OnClickListener loginClickListener;

    public FragmentLoginOtherBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull android.view.View root) {
        // mapBindings walks the root and fills a 19-slot array; slots 0 to 7 come from tagged
        // views and slots 8 to 18 from viewIdIndexMap, so the casts in the next constructor depend
        // on this order.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 19, null, viewIdIndexMap));
    }

    private FragmentLoginOtherBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, android.view.View root, Object[] bindings) {
        // The 5 is the number of local observable slots, matching ids 0 to 4 handled in
        // onFieldChange.
        super(bindingComponent, root, 5, (EditText) bindings[2], (EditText) bindings[4], (ImageButton) bindings[3], (TextView) bindings[18], (TextView) bindings[15], (EditLayout) bindings[12], (EditLayout) bindings[16], (View) bindings[14], (ImgButton) bindings[1], (ImageView) bindings[10], (TextView) bindings[11], (TextView) bindings[8], (TextView) bindings[13], (TextView) bindings[9], (LongTextButton) bindings[6], (IconButton) bindings[7], (Group) bindings[17], (TextView) bindings[5]);
        // Every bit is set here, but invalidateAll at the end of the constructor replaces the
        // value with the initial-bind bit alone.
        this.dirtyFlags = -1;
        // The tags were only used by mapBindings to find these views; they are cleared once the
        // views are held in fields.
        this.phoneEditText.setTag(null);
        this.passwordEditText.setTag(null);
        this.clearButton.setTag(null);
        this.wechatButton.setTag(null);
        this.qqButton.setTag(null);
        this.loginButton.setTag(null);
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.titleTextView.setTag(null);
        // Stores this binding on the root view so it can later be looked up from that view.
        setRootTag(root);
        this.getCodeClickListener = new LoginMainClickListener(this, 3);
        this.clearPhoneClickListener = new LoginMainClickListener(this, 2);
        this.backClickListener = new LoginMainClickListener(this, 1);
        this.loginClickListener = new LoginMainClickListener(this, 4);
        // Marks the initial-bind bit so the first executeBindings reads every value and wires the
        // text watchers and click listeners.
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Any bit left, whether a changed field, a new variable or the initial bind, means
            // executeBindings still has work.
            if (this.dirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Only bit 128 is set, but every mask tested in executeBindings includes 128, so a
            // full invalidate re-runs each block.
            this.dirtyFlags = 128;
        }
        requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot passed to updateRegistration in executeBindings: 0 phone, 1
        // agreement, 2 button alpha, 3 enabled alpha, 4 password; unknown slots return false and
        // request no rebind.
        switch (localFieldId) {
            case 0:
                return onPhoneChanged(fieldId);
            case 1:
                return onAgreeChanged(fieldId);
            case 2:
                return onButtonAlphaChanged(fieldId);
            case 3:
                return onViewAlphaChanged(fieldId);
            case 4:
                return onCodeChanged(fieldId);
        }
        return false;
    }

    public final boolean onAgreeChanged(int fieldId) {
        // Only a whole-object change (fieldId 0) marks the agreement bit; any other property id
        // returns false so no rebind follows.
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.dirtyFlags |= 2;
        }
        return true;
    }

    public final boolean onButtonAlphaChanged(int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.dirtyFlags |= 4;
        }
        return true;
    }

    public final boolean onViewAlphaChanged(int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.dirtyFlags |= 8;
        }
        return true;
    }

    public final boolean onPhoneChanged(int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.dirtyFlags |= 1;
        }
        return true;
    }

    public final boolean onCodeChanged(int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.dirtyFlags |= 16;
        }
        return true;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Ids 1 and 2 are the binding variable ids for the click proxy and the view model; any
        // other id returns false so the caller knows the variable does not exist here.
        if (1 == variableId) {
            setClickProxy((LoginOtherFragment.ClickHandler) variable);
        } else if (2 == variableId) {
            setViewModel((LoginOtherViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setClickProxy(@Nullable LoginOtherFragment.ClickHandler clickProxy) {
        this.clickProxy = clickProxy;
        // Bit 32 is not in mask 223, so a new click proxy alone re-reads no view model values.
        synchronized (this) {
            this.dirtyFlags |= 32;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    public void setViewModel(@Nullable LoginOtherViewModel viewModel) {
        this.viewModel = viewModel;
        // Bit 64 is in every read mask, so a new view model re-reads all five values and
        // re-registers every observer on the new fields.
        synchronized (this) {
            this.dirtyFlags |= 64;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    public void executeBindings() {
        long currentFlags;
        // Taking and zeroing the flags together under the lock means a change that arrives during
        // binding sets fresh bits and is picked up on the next pass rather than lost.
        synchronized (this) {
            currentFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        LoginOtherViewModel viewModel = this.viewModel;
        String phone = null;
        String code = null;
        boolean agree = false;
        float buttonAlpha = 0.0f;
        float viewAlpha = 0.0f;
        int clearVisibility = 0;
        // 223 is 128 + 64 plus bits 1, 2, 4, 8 and 16; each inner mask pairs one field bit with
        // 192, for example 193 = 128 + 64 + 1 for the phone.
        if ((223 & currentFlags) != 0) {
            if ((193 & currentFlags) != 0) {
                StringObservableField phoneField = viewModel != null ? viewModel.getAccount() : null;
                // Moves the slot 0 observer to the current account field, so after a view model
                // swap the old field no longer triggers rebinds.
                updateRegistration(0, phoneField);
                phone = phoneField != null ? phoneField.get() : null;
                // For example a phone text of "12345" has length 5, so the clear button gets
                // VISIBLE (0); a null field or null text counts as length 0 and gives GONE (8).
                boolean hasClear = (phone != null ? phone.length() : 0) > 0;
                currentFlags |= hasClear ? 512 : 256;
                // The clear button is only shown while a phone number is entered
                clearVisibility = hasClear ? 0 : 8;
            }
            if ((194 & currentFlags) != 0) {
                BooleanObservableField agreeField = viewModel != null ? viewModel.getAgreementChecked() : null;
                updateRegistration(1, agreeField);
                // safeUnbox turns a missing field or null value into false, which leaves the title
                // view disabled below.
                agree = ViewDataBinding.safeUnbox(agreeField != null ? agreeField.get() : null);
            }
            if ((196 & currentFlags) != 0) {
                LiveData buttonAlphaData = viewModel != null ? viewModel.getButtonAlpha() : null;
                updateLiveDataRegistration(2, buttonAlphaData);
                // A null LiveData or a LiveData with no value unboxes to 0.0f, so that button is
                // drawn fully transparent.
                buttonAlpha = ViewDataBinding.safeUnbox(buttonAlphaData != null ? (Float) buttonAlphaData.getValue() : null);
            }
            if ((200 & currentFlags) != 0) {
                LiveData viewAlphaData = viewModel != null ? viewModel.getEnabledAlpha() : null;
                updateLiveDataRegistration(3, viewAlphaData);
                Float viewAlphaValue = viewAlphaData != null ? (Float) viewAlphaData.getValue() : null;
                // Same default as buttonAlpha: without a value the alpha stays 0.0f.
                if (viewAlphaValue != null) {
                    viewAlpha = viewAlphaValue.floatValue();
                }
            }
            if ((currentFlags & 208) != 0) {
                StringObservableField codeField = viewModel != null ? viewModel.getPassword() : null;
                updateRegistration(4, codeField);
                if (codeField != null) {
                    code = codeField.get();
                } else {
                    code = null;
                }
            }
        }
        if ((currentFlags & 193) != 0) {
            // TextViewBindingAdapter.setText leaves the view untouched when its text already
            // matches, which keeps the inverse listener from writing the same text back in a loop.
            TextViewBindingAdapter.setText(this.phoneEditText, phone);
            this.clearButton.setVisibility(clearVisibility);
        }
        // Text watchers and click listeners are wired only on the initial-bind bit, never on
        // ordinary field changes.
        if ((128 & currentFlags) != 0) {
            TextViewBindingAdapter.setTextWatcher(this.phoneEditText, (TextViewBindingAdapter.BeforeTextChanged) null, (TextViewBindingAdapter.OnTextChanged) null, (TextViewBindingAdapter.AfterTextChanged) null, this.phoneTextListener);
            TextViewBindingAdapter.setTextWatcher(this.passwordEditText, (TextViewBindingAdapter.BeforeTextChanged) null, (TextViewBindingAdapter.OnTextChanged) null, (TextViewBindingAdapter.AfterTextChanged) null, this.codeTextListener);
            this.clearButton.setOnClickListener(this.clearPhoneClickListener);
            // By the code, wechatButton gets source 1, qqButton source 4 and titleTextView source
            // 3.
            this.wechatButton.setOnClickListener(this.backClickListener);
            this.qqButton.setOnClickListener(this.loginClickListener);
            this.titleTextView.setOnClickListener(this.getCodeClickListener);
        }
        if ((currentFlags & 208) != 0) {
            TextViewBindingAdapter.setText(this.passwordEditText, code);
        }
        // View.setAlpha needs API 11, hence the build SDK check before each alpha write.
        if ((196 & currentFlags) != 0 && ViewDataBinding.getBuildSdkInt() >= 11) {
            this.qqButton.setAlpha(buttonAlpha);
        }
        if ((currentFlags & 200) != 0 && ViewDataBinding.getBuildSdkInt() >= 11) {
            this.loginButton.setAlpha(viewAlpha);
        }
        if ((currentFlags & 194) != 0) {
            // The title view is enabled only while the agreement field is true, and it carries the
            // get-code click.
            this.titleTextView.setEnabled(agree);
        }
    }

    // Source ids: 1 back, 2 clear phone, 3 get verify code, 4 log in
    @Override
    public final void onClick(int sourceId, android.view.View view) {
        // Back: reports the click, then finishes the hosting activity only if the fragment is
        // still attached to one.
        if (sourceId == 1) {
            LoginOtherFragment.ClickHandler clickProxy = this.clickProxy;
            if (clickProxy != null) {
                VCodeTracker.INSTANCE.reportClick("login_phone_back");
                Activity activity = clickProxy.getFragment().getActivity();
                if (activity != null) {
                    activity.finish();
                }
            }
        } else if (sourceId == 2) {
            LoginOtherFragment.ClickHandler clickProxy = this.clickProxy;
            if (clickProxy != null) {
                // Clears the account field on the fragment's own view model; the phone text and
                // clear button then follow through the slot 0 observer.
                BaseMvvmFragment fragment = clickProxy.getFragment();
                int index = LoginOtherFragment.DEFAULT_INDEX;
                ((LoginOtherViewModel) fragment.viewModel).getAccount().set("");
            }
        } else if (sourceId == 3) {
            LoginOtherFragment.ClickHandler clickProxy = this.clickProxy;
            if (clickProxy != null) {
                VCodeTracker.INSTANCE.reportClick("login_phone_get_code");
                // With no network only a toast is shown: no timer, no request.
                if (ResourceUtils.isNetworkConnected()) {
                    LoginOtherFragment fragment = clickProxy.getFragment();
                    // The countdown timer is created once and kept on the fragment, so later
                    // clicks reuse it; 60000 ms with 1000 ms ticks gives 60 ticks on the get-code
                    // text view.
                    if (fragment.getPrivacyState() == null) {
                        TextView getCodeView = (TextView) clickProxy.getFragment().requireView().findViewById(R.id.tv_get_code);
                        String getCodeText = clickProxy.getFragment().getString(R.string.login_get_code);
                        fragment.setPrivacyState(new GetCodeCountDownTimer(getCodeView, "\u91cd\u65b0\u83b7\u53d6", getCodeText, 60000L,
                                1000L));
                    }
                    LoginOtherViewModel loginViewModel = (LoginOtherViewModel) clickProxy.getFragment().viewModel;
                    // urlType 0 with the phone and current device selects the verify-code request;
                    // GetCodeCallback handles the reply.
                    PhoneNumberLoginRequest request = new PhoneNumberLoginRequest();
                    request.setmRequestMethod("POST");
                    request.setUrlType(0);
                    request.addParamStringValue("phone", loginViewModel.getAccount().get());
                    request.addParamStringValue("current_device", AppUtils.getCurrentDevice());
                    loginViewModel.getLoginManager().getVerifyCode(request, new GetCodeCallback());
                    // The timer is read back from the fragment and started only after the request
                    // is handed to the login manager.
                    CountDownTimer timer = clickProxy.getFragment().getPrivacyState();
                    if (timer != null) {
                        timer.start();
                    }
                } else {
                    ToastUtils.show(R.string.network_error);
                }
            }
        } else if (sourceId == 4) {
            LoginOtherFragment.ClickHandler clickProxy = this.clickProxy;
            if (clickProxy != null) {
                VCodeTracker.INSTANCE.reportClick("login_phone_login");
                BaseMvvmFragment fragment = clickProxy.getFragment();
                int index = LoginOtherFragment.DEFAULT_INDEX;
                // Login proceeds only while getPasswordVisible is true; otherwise the privacy
                // reminder below runs unless isSending is true.
                if (((LoginOtherViewModel) fragment.viewModel).getPasswordVisible().get()) {
                    LoginOtherViewModel loginViewModel = (LoginOtherViewModel) clickProxy.getFragment().viewModel;
                    PhoneNumberLoginRequest request = new PhoneNumberLoginRequest();
                    request.setmRequestMethod("POST");
                    request.setUrlType(1);
                    String token = AppUtils.getToken();
                    // With no stored token the user sees an error toast and neither the loading
                    // dialog nor the request is sent.
                    if (TextUtils.isEmpty(token)) {
                        ToastUtils.show(ResourceUtils.getString(R.string.verify_code_or_phone_error));
                    } else {
                        // The loading dialog is posted before the request; LoginCallback receives
                        // the view model so it can act on it when the reply arrives.
                        EventLiveData<String> showDialog = loginViewModel.getLoadingChange().getShowDialog();
                        String loadingText = ResourceUtils.getString(R.string.login_loading);
                        showDialog.setValue(loadingText);
                        request.addParamStringValue("token", token);
                        request.addParamStringValue("phone", loginViewModel.getAccount().get());
                        request.addParamStringValue("msm_code", loginViewModel.getPassword().get());
                        request.addParamStringValue("current_device", AppUtils.getCurrentDevice());
                        loginViewModel.getLoginManager().login(request, new LoginCallback(loginViewModel));
                    }
                } else if (!((LoginOtherViewModel) clickProxy.getFragment().viewModel).isSending().get()) {
                    // Remind the user to accept the privacy policy and flash its check box
                    ToastUtils.show(clickProxy.getFragment().getString(R.string.login_privacy_policy_tips));
                    // The alpha animation is loaded against the fragment's activity, and its
                    // listener also receives the fragment.
                    LoginOtherFragment loginFragment = clickProxy.getFragment();
                    Animation animation = AnimationUtils.loadAnimation(loginFragment.getActivity(),
                            R.anim.alpha_check_box_anim);
                    animation.setAnimationListener(new CheckBoxAnimationListener(loginFragment));
                    ((CheckBox) loginFragment.requireView().findViewById(R.id.ck_privacy_policy))
                            .startAnimation(animation);
                }
            }
        }
    }
}
