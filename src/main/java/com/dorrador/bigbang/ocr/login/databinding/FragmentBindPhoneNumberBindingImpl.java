/*
 * Connects the bind-phone-number layout to a BindPhoneNumberViewModel in both directions and turns
 * its three clicks into network requests. Setters and observed-field callbacks OR bits into
 * mDirtyFlags and request a rebind; executeBindings snapshots and clears those bits, re-reads only
 * the view-model fields whose bits are set, re-registers them under local ids 0 to 3 and pushes
 * the values into the views. Typed text flows back through two InverseBindingListeners into the
 * view model's phone and code fields. Clicks reach onClick through LoginMainClickListener
 * instances and use the ClickHandler's fragment and view model as they are at click time.
 */
package com.dorrador.bigbang.ocr.login.databinding;

import android.os.CountDownTimer;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.dorrador.bigbang.ocr.common.ui.views.TitleView;
import com.dorrador.bigbang.ocr.login.R;
import com.dorrador.bigbang.ocr.login.protocol.BindPhoneNumberRequest;
import com.dorrador.bigbang.ocr.login.ui.fragment.BindPhoneNumberFragment;
import com.dorrador.bigbang.ocr.login.viewmodel.BindPhoneNumberViewModel;

import app.storage.MmkvStore;
import com.dorrador.bigbang.ocr.login.binding.callback.LoginMainClickListener;
import ocr.app.module.core.login.callback.BindPhoneCallback;
import ocr.app.module.core.login.callback.NoOpCallback;
import app.shared.base.core.login.widget.GetCodeCountDownTimer;

import me.hgj.jetpackmvvm.callback.databind.BooleanObservableField;
import me.hgj.jetpackmvvm.callback.databind.StringObservableField;

/**
 * 绑定手机号
 */
public class FragmentBindPhoneNumberBindingImpl extends FragmentBindPhoneNumberBinding implements LoginMainClickListener.Listener {

    /**
     * Maps the title view's id to binding slot 6, so mapBindings finds that view by id rather than
     * by a binding tag.
     */
    @Nullable
    public static final SparseIntArray sViewsWithIds;


    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.tv_phone_number_title, 6);
    }
    // views
    @NonNull
    public final LinearLayout rootLayout;
    // listeners
    @Nullable
    public final View.OnClickListener mCallback2;
    @Nullable
    public final View.OnClickListener mCallback3;
    @Nullable
    public final View.OnClickListener mCallback1;
    // Inverse Binding Event Handlers

    public InverseBindingListener phoneChangedListener = new InverseBindingListener() {
        // Runs on every phone text change once setTextWatcher has attached it; setting the field
        // calls onChangeViewModelPhone, which marks bit 0x2, so the next executeBindings writes
        // the same text back into the EditText.
        @Override
        public void onChange() {
            // Inverse of viewModel.getPhoneNumber().get()
            String phoneInputTextString = TextViewBindingAdapter.getTextString(phoneEditText);
            BindPhoneNumberViewModel viewModel = mViewModel;
            // With no view model or no phone field, the typed text stays only in the EditText.
            if ((viewModel != null)) {

                StringObservableField phoneNumber = viewModel.getPhoneNumber();
                if ((phoneNumber != null)) {
                    phoneNumber.set(phoneInputTextString);
                }
            }
        }
    };
    public InverseBindingListener codeChangedListener = new InverseBindingListener() {
        // Same round trip as the phone listener, but for the verification code field under local
        // id 3 and bit 0x8.
        @Override
        public void onChange() {
            // Inverse of viewModel.getVerifyCode().get()
            String verificationCodeInputTextString = TextViewBindingAdapter.getTextString(codeEditText);
            BindPhoneNumberViewModel viewModel = mViewModel;
            if ((viewModel != null)) {

                StringObservableField verifyCode = viewModel.getVerifyCode();
                if ((verifyCode != null)) {
                    verifyCode.set(verificationCodeInputTextString);
                }
            }
        }
    };

    /**
     * Bits: 0x1 agreement/submit field, 0x2 phone, 0x4 send-code-enabled field, 0x8 verify code,
     * 0x10 click proxy, 0x20 view model, 0x40 full rebind including listener wiring; it starts at
     * -1 until invalidateAll overwrites it with 0x40.
     */
    public long mDirtyFlags = -1;

    public FragmentBindPhoneNumberBindingImpl(
        @Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Seven slots: 0 to 5 are found by binding tag and 6 through sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, null, sViewsWithIds));
    }

    // the views are mapped before the superclass constructor runs
    private FragmentBindPhoneNumberBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 4 is the number of observable fields that executeBindings registers, under local ids 0
        // to 3.
        super(bindingComponent, root, 4
            , (EditText) bindings[1]
            , (EditText) bindings[3]
            , (ImageButton) bindings[2]
            , (Button) bindings[5]
            , (TextView) bindings[4]
            , (TitleView) bindings[6]
        );
        // Clears the tags that mapBindings used to locate each view.
        this.phoneEditText.setTag(null);
        this.codeEditText.setTag(null);
        this.clearPhoneButton.setTag(null);
        this.submitButton.setTag(null);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.getCodeTextView.setTag(null);
        setRootTag(root);
        // listeners
        mCallback2 = new LoginMainClickListener(this, 2);
        // Each listener's source id picks a branch in onClick: 1 clears the
        // phone, 2 requests a code, 3 submits.
        mCallback3 = new LoginMainClickListener(this, 3);
        mCallback1 = new LoginMainClickListener(this, 1);
        // Sets 0x40 and requests a rebind, so the first executeBindings reads every field and
        // attaches all text watchers and click listeners.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns rather than ORs; 0x40 is inside every mask checked in executeBindings, so
            // every block runs.
            mDirtyFlags = 0x40L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Any set bit counts, including 0x10 from setClickProxy, which no block in
            // executeBindings checks.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Id 1 routes to the click proxy and id 2 to the view model; any other id stores nothing
        // and returns false.
        if (1 == variableId) {
            setClickProxy((BindPhoneNumberFragment.ClickHandler) variable);
        } else if (2 == variableId) {
            setViewModel((BindPhoneNumberViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setClickProxy(@Nullable BindPhoneNumberFragment.ClickHandler ClickProxy) {
        this.mClickProxy = ClickProxy;
        synchronized (this) {
            // Bit 0x10 matches no mask in executeBindings, so this rebind changes no view; onClick
            // reads mClickProxy when a click happens.
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    public void setViewModel(@Nullable BindPhoneNumberViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized (this) {
            // Bit 0x20 is in masks 0x61, 0x62, 0x64 and 0x68, so a new view model makes all four
            // fields be re-read and re-registered, while the listeners stay as they were wired.
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId matches the index given to updateRegistration: 0 agreement flag, 1 phone, 2
        // send-code flag, 3 verify code; unknown ids return false.
        switch (localFieldId) {
            case 0:
                return onChangeViewModelSubmitEnabled(fieldId);
            case 1:
                return onChangeViewModelPhone(fieldId);
            case 2:
                return onChangeViewModelGetCodeEnabled(fieldId);
            case 3:
                return onChangeViewModelCode(fieldId);
        }
        return false;
    }

    public final boolean onChangeViewModelSubmitEnabled(int fieldId) {
        switch (fieldId) {
            // Only fieldId 0, a whole-object change, marks the field dirty; returning true makes
            // the base class request a rebind.
            case 0: {
                synchronized (this) {
                    mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }

    public final boolean onChangeViewModelPhone(int fieldId) {
        switch (fieldId) {
            // Bit 0x2 drives both the phone text and the clear button's visibility.
            case 0: {
                synchronized (this) {
                    mDirtyFlags |= 0x2L;
                }
                return true;
            }
        }
        return false;
    }

    public final boolean onChangeViewModelGetCodeEnabled(int fieldId) {
        switch (fieldId) {
            // Bit 0x4 only re-enables or disables the get-code text view.
            case 0: {
                synchronized (this) {
                    mDirtyFlags |= 0x4L;
                }
                return true;
            }
        }
        return false;
    }

    public final boolean onChangeViewModelCode(int fieldId) {
        switch (fieldId) {
            // Bit 0x8 only rewrites the code EditText.
            case 0: {
                synchronized (this) {
                    mDirtyFlags |= 0x8L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    public final void onClick(int sourceId, View callbackArg_0) {
        // clickProxy != null
        boolean clickProxyJavaLangObjectNull = false;
        BindPhoneNumberFragment.ClickHandler clickProxy = mClickProxy;

        // Each case checks the click proxy first; if none is set, the click is ignored.
        switch (sourceId) {
            case 1: {
                // Setting the phone to an empty string goes through the observed field, so the
                // rebind it triggers hides the clear button, because length 0 gives View.GONE.
                clickProxyJavaLangObjectNull = (clickProxy) != (null);
                if (clickProxyJavaLangObjectNull) {
                    // clear the phone number
                    BindPhoneNumberFragment fragment = clickProxy.getFragment();
                    ((BindPhoneNumberViewModel) fragment.viewModel).getPhoneNumber().set("");
                }
                break;
            }
            case 2: {
                clickProxyJavaLangObjectNull = (clickProxy) != (null);
                if (clickProxyJavaLangObjectNull) {
                    // request a verification code and start the resend countdown
                    BindPhoneNumberFragment fragment = clickProxy.getFragment();
                    // The countdown is created once and kept on the fragment, so later taps reuse
                    // the same timer: 60000 ms with 1000 ms ticks.
                    if (fragment.getPhoneInputState() == null) {
                        TextView getCodeView = (TextView) clickProxy.getFragment().requireView().findViewById(R.id.tv_get_code);
                        String getCodeText = clickProxy.getFragment().getString(R.string.login_get_code);
                        fragment.setPhoneInputState(new GetCodeCountDownTimer(getCodeView, "\u91cd\u65b0\u83b7\u53d6", getCodeText, 60000L, 1000L));
                    }
                    BindPhoneNumberViewModel viewModel = (BindPhoneNumberViewModel) clickProxy.getFragment().viewModel;
                    BindPhoneNumberRequest request = new BindPhoneNumberRequest();
                    // urlType 0 is used for the code request and 1 for the bind request below; the
                    // token is read from MmkvStore under temp_server_token and defaults to an
                    // empty string.
                    request.setmRequestMethod("POST");
                    request.setUrlType(0);
                    request.addParamStringValue("token", MmkvStore.instance.getString("temp_server_token", ""));
                    request.addParamStringValue("phone", viewModel.getPhoneNumber().get());
                    // The countdown below starts as soon as this call returns, whatever the
                    // callback later receives.
                    viewModel.getLoginManager().requestVerifyCode(request, new NoOpCallback());
                    CountDownTimer countDownTimer = clickProxy.getFragment().getPhoneInputState();
                    if (countDownTimer != null) {
                        countDownTimer.start();
                    }
                }
                break;
            }
            case 3: {
                clickProxyJavaLangObjectNull = (clickProxy) != (null);
                if (clickProxyJavaLangObjectNull) {
                    // bind the phone number with the entered verification code
                    BindPhoneNumberFragment fragment = clickProxy.getFragment();
                    BindPhoneNumberViewModel viewModel = (BindPhoneNumberViewModel) fragment.viewModel;
                    BindPhoneNumberRequest request = new BindPhoneNumberRequest();
                    request.setmRequestMethod("POST");
                    // Sends the phone and the current verify code under msm_code with the same
                    // stored token; BindPhoneCallback receives the view model.
                    request.setUrlType(1);
                    request.addParamStringValue("token", MmkvStore.instance.getString("temp_server_token", ""));
                    request.addParamStringValue("phone", viewModel.getPhoneNumber().get());
                    request.addParamStringValue("msm_code", viewModel.getVerifyCode().get());
                    viewModel.getLoginManager().bindPhoneNumber(request, new BindPhoneCallback(viewModel));
                }
                break;
            }
        }
    }

    @Override
    public void executeBindings() {
        // Copies and clears the flags under the lock, so changes that arrive while views are being
        // written set fresh bits and cause another pass.
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        String viewModelPhoneGet = null;
        boolean viewModelSubmitEnabledGet = false;
        boolean viewModelGetCodeEnabledGet = false;
        boolean viewModelPhoneGetJavaLangStringLength0 = false;
        int viewModelPhoneGetJavaLangStringLength0ViewVISIBLEViewGONE = 0;
        String viewModelCodeGet = null;
        BindPhoneNumberViewModel viewModel = mViewModel;

        // Mask 0x61 is 0x40 | 0x20 | 0x1: a full rebind, a new view model or a change to this
        // field.
        if ((dirtyFlags & 0x61L) != 0) {

            // The submit state comes from getAgreementChecked; a missing view model or field
            // unboxes to false, which disables submit.
            BooleanObservableField viewModelSubmitEnabled = viewModel != null ? viewModel.getAgreementChecked() : null;
            // Registering under id 0 moves the observer to the current field object, or drops it
            // when that object is null.
            updateRegistration(0, viewModelSubmitEnabled);

            // read viewModel.submitEnabled.get()
            viewModelSubmitEnabledGet = ViewDataBinding.safeUnbox(viewModelSubmitEnabled != null ? viewModelSubmitEnabled.get() : null);
        }
        if ((dirtyFlags & 0x62L) != 0) {

            StringObservableField viewModelPhoneNumber = viewModel != null ? viewModel.getPhoneNumber() : null;
            updateRegistration(1, viewModelPhoneNumber);

            // read viewModel.getPhoneNumber().get()
            viewModelPhoneGet = viewModelPhoneNumber != null ? viewModelPhoneNumber.get() : null;


            // read viewModel.getPhoneNumber().get().length()
            viewModelPhoneGetJavaLangStringLength0 = ((viewModelPhoneGet != null ? viewModelPhoneGet.length() : 0) > 0);
            // Example: phone "138" has length 3, so 0x100 is set and the clear button becomes
            // VISIBLE; null or "" sets 0x80 and gives GONE. These bits only mark the branch in the
            // local copy.
            if ((dirtyFlags & 0x62L) != 0) {
                if (viewModelPhoneGetJavaLangStringLength0) {
                    dirtyFlags |= 0x100L;
                } else {
                    dirtyFlags |= 0x80L;
                }
            }


            // read viewModel.getPhoneNumber().get().length() > 0 ? View.VISIBLE : View.GONE
            viewModelPhoneGetJavaLangStringLength0ViewVISIBLEViewGONE = ((viewModelPhoneGetJavaLangStringLength0) ? (View.VISIBLE) : (View.GONE));
        }
        if ((dirtyFlags & 0x64L) != 0) {

            // A missing view model or field leaves the get-code view disabled.
            BooleanObservableField viewModelGetCodeEnabled = viewModel != null ? viewModel.getSendCodeEnabled() : null;
            updateRegistration(2, viewModelGetCodeEnabled);

            // read viewModel.getCodeEnabled.get()
            viewModelGetCodeEnabledGet = ViewDataBinding.safeUnbox(viewModelGetCodeEnabled != null ? viewModelGetCodeEnabled.get() : null);
        }
        if ((dirtyFlags & 0x68L) != 0) {

            StringObservableField viewModelVerifyCode = viewModel != null ? viewModel.getVerifyCode() : null;
            updateRegistration(3, viewModelVerifyCode);

            // read viewModel.getVerifyCode().get()
            viewModelCodeGet = viewModelVerifyCode != null ? viewModelVerifyCode.get() : null;
        }
        // View writes come after all reads, and each is guarded by the same mask as its value, so
        // a view is touched only when its source changed or on a full rebind.
        if ((dirtyFlags & 0x62L) != 0) {

            TextViewBindingAdapter.setText(this.phoneEditText, viewModelPhoneGet);
            this.clearPhoneButton.setVisibility(viewModelPhoneGetJavaLangStringLength0ViewVISIBLEViewGONE);
        }
        // Only invalidateAll sets 0x40, so watchers and click listeners are attached on full
        // rebinds and not on every value change.
        if ((dirtyFlags & 0x40L) != 0) {

            TextViewBindingAdapter.setTextWatcher(this.phoneEditText, (TextViewBindingAdapter.BeforeTextChanged) null, (TextViewBindingAdapter.OnTextChanged) null, (TextViewBindingAdapter.AfterTextChanged) null, phoneChangedListener);
            TextViewBindingAdapter.setTextWatcher(this.codeEditText, (TextViewBindingAdapter.BeforeTextChanged) null, (TextViewBindingAdapter.OnTextChanged) null, (TextViewBindingAdapter.AfterTextChanged) null, codeChangedListener);
            // The clear, submit and get-code views get listeners with source ids 1, 3 and 2.
            this.clearPhoneButton.setOnClickListener(mCallback1);
            this.submitButton.setOnClickListener(mCallback3);
            this.getCodeTextView.setOnClickListener(mCallback2);
        }
        if ((dirtyFlags & 0x68L) != 0) {

            TextViewBindingAdapter.setText(this.codeEditText, viewModelCodeGet);
        }
        if ((dirtyFlags & 0x61L) != 0) {

            // Follows the agreement field read under local id 0.
            this.submitButton.setEnabled(viewModelSubmitEnabledGet);
        }
        if ((dirtyFlags & 0x64L) != 0) {

            this.getCodeTextView.setEnabled(viewModelGetCodeEnabledGet);
        }
    }
}
