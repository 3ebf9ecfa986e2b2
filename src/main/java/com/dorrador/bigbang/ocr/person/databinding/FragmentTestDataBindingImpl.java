/*
 * Binds a test screen's layout to a TestDataViewModel and a TestDataFragment.ClickHandler. The
 * phone EditText shows viewModel.content, and textChangeListener writes each edit back into that
 * field. Two buttons send their clicks through BindingClickListener ids into onClick. Setters and
 * field-change callbacks OR bits into mDirtyFlags under the object lock and request a rebind.
 * executeBindings then takes and clears those bits in one locked step and applies only the parts
 * they select; the listeners are wired whenever the 0x8 bit is set, which invalidateAll does from
 * the constructor.
 */
package com.dorrador.bigbang.ocr.person.databinding;

import android.app.Dialog;
import android.text.TextUtils;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.dorrador.bigbang.ocr.common.base.ui.mvvm.fragment.BaseMvvmFragment;
import com.dorrador.bigbang.ocr.common.ui.views.TitleView;
import com.dorrador.bigbang.ocr.person.R;
import com.dorrador.bigbang.ocr.person.protocol.UnBindPhoneRequest;
import com.dorrador.bigbang.ocr.person.ui.fragment.TestDataFragment;
import com.dorrador.bigbang.ocr.person.viewmodel.TestDataViewModel;

import app.ui.loading.LoadingDialog;
import base.ocr.app.core.person.binding.callback.BindingClickListener;
import app.shared.core.base.person.net.UnbindPhoneCallback;

import me.hgj.jetpackmvvm.callback.databind.StringObservableField;

public class FragmentTestDataBindingImpl extends FragmentTestDataBinding implements BindingClickListener.ClickHandler {

    /**
     * Maps the back-title view's id to slot 4 of the array returned by mapBindings; the private
     * constructor passes that slot to the superclass as its TitleView.
     */
    @Nullable
    public static final SparseIntArray viewIdMap = new SparseIntArray();

    static {
        viewIdMap.put(R.id.tv_test_back, 4);
    }

    /**
     * Reverse half of the two-way text binding: on every text change it copies the EditText's text
     * into viewModel.content, and it does nothing when viewModel or content is null. Despite its
     * name, the boolean here is true when the checked value is non-null.
     */
    public InverseBindingListener textChangeListener = new InverseBindingListener() {
        @Override
        public void onChange() {
            String text = TextViewBindingAdapter.getTextString(phoneEditText);
            TestDataViewModel viewModel = FragmentTestDataBindingImpl.this.viewModel;
            boolean isEmpty = viewModel != null;
            if (isEmpty) {
                StringObservableField content = viewModel.content;
                isEmpty = content != null;
                if (isEmpty) {
                    content.set(text);
                }
            }
        }
    };

    /**
     * Holds one bit per pending change, as listed in the legend at the end of the class; it is
     * read and written only inside synchronized(this). It starts at -1 (every bit set) until the
     * constructor's invalidateAll replaces it with 8.
     */
    public long mDirtyFlags = -1;

    @NonNull
    public final LinearLayout containerLayout;
    @NonNull
    public final EditText phoneEditText;
    @NonNull
    public final Button unbindButton;
    @NonNull
    public final Button showTipsButton;
    @Nullable
    public final View.OnClickListener showTipsClickListener;
    @Nullable
    public final View.OnClickListener unbindClickListener;

    public FragmentTestDataBindingImpl(@Nullable final DataBindingComponent $bindingComponent, @NonNull final View root) {
        // Asks mapBindings for 5 slots: the four views that are cast in the next constructor, plus
        // the title found through viewIdMap.
        this($bindingComponent, root, ViewDataBinding.mapBindings($bindingComponent, root, 5, null, viewIdMap));
    }

    private FragmentTestDataBindingImpl(@Nullable final DataBindingComponent $bindingComponent, @NonNull final View root, final Object[] bindings) {
        // A local field count of 1 reserves registration slot 0, which executeBindings fills with
        // viewModel.content.
        super($bindingComponent, root, 1, (TitleView) bindings[4]);
        this.containerLayout = (LinearLayout) bindings[0];
        this.containerLayout.setTag(null);
        this.phoneEditText = (EditText) bindings[1];
        this.phoneEditText.setTag(null);
        this.unbindButton = (Button) bindings[2];
        this.unbindButton.setTag(null);
        this.showTipsButton = (Button) bindings[3];
        this.showTipsButton.setTag(null);
        setRootTag(root);
        // listeners
        this.showTipsClickListener = new BindingClickListener(this, 2);
        this.unbindClickListener = new BindingClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns rather than ORs, so any pending bits are replaced by 0x8; both masks in
            // executeBindings include 0x8, so the next pass refreshes the text and rewires every
            // listener.
            mDirtyFlags = 8;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(final int variableId, @Nullable final Object variable) {
        boolean variableSet = true;
        // Ids 1 and 2 match the notifyPropertyChanged calls in the two setters; any other id
        // returns false so the caller knows this binding has no such variable.
        if (1 == variableId) {
            setClickHandler((TestDataFragment.ClickHandler) variable);
        } else if (2 == variableId) {
            setViewModel((com.dorrador.bigbang.ocr.person.viewmodel.TestDataViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setClickHandler(@Nullable final TestDataFragment.ClickHandler ClickHandler) {
        this.clickHandler = ClickHandler;
        synchronized (this) {
            // No mask in executeBindings includes 0x2, so this rebind changes no view; onClick
            // reads the clickHandler field itself at click time.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    public void setViewModel(@Nullable final com.dorrador.bigbang.ocr.person.viewmodel.TestDataViewModel ViewModel) {
        this.viewModel = ViewModel;
        synchronized (this) {
            // 0x4 falls inside the 0xd mask, so a new view model makes the next pass re-register
            // its content field and reload the text.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(final int localFieldId, final Object object, final int fieldId) {
        // localFieldId 0 is the slot that executeBindings registers content in through
        // updateRegistration(0, ...).
        switch (localFieldId) {
            case 0:
                return markTextDirty(fieldId);
        }
        return false;
    }

    public final boolean markTextDirty(final int textDirtyProperFlag) {
        // A fieldId of 0 is data binding's whole-object id, which an observable field reports on
        // set(); other property ids return false and mark nothing.
        if (textDirtyProperFlag == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        // Copying and clearing under the lock means any change that arrives during the pass sets
        // fresh bits for the next pass instead of being lost.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String contentGet = null;
        com.dorrador.bigbang.ocr.person.viewmodel.TestDataViewModel viewModel = this.viewModel;
        // 0xd is 0x1 | 0x4 | 0x8. For example, after setViewModel sets 0x4, 0x4 & 0xd is 4, so the
        // content is read again; a handler-only change (0x2) gives 0 and skips this block.
        if ((dirtyFlags & 0xdL) != 0) {
            // read viewModel.content.get()
            StringObservableField content = viewModel != null ? viewModel.content : null;
            // Moves the slot-0 observer onto the current content field, so later set() calls on it
            // reach onFieldChange.
            updateRegistration(0, content);
            if (content != null) {
                contentGet = content.get();
            }
        }
        if ((dirtyFlags & 0xdL) != 0) {
            // Runs with null text when there is no view model or content.
            // TextViewBindingAdapter.setText skips text equal to what is shown, which keeps
            // textChangeListener from looping back into content.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.phoneEditText, contentGet);
        }
        if ((dirtyFlags & 0x8L) != 0) {
            // Only the after-text-changed callback is supplied, as the inverse listener; the
            // before and on-change callbacks are left null.
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.phoneEditText, null, null, null, textChangeListener);
            this.unbindButton.setOnClickListener(this.unbindClickListener);
            this.showTipsButton.setOnClickListener(this.showTipsClickListener);
        }
    }

    @Override
    public final void onClick(final int callbackId, final android.view.View callbackArg_0) {
        switch (callbackId) {
            case 1: {
                TestDataFragment.ClickHandler clickHandler = this.clickHandler;
                boolean clickHandlerJavaLangObjectNull = (clickHandler != null);
                if (clickHandlerJavaLangObjectNull) {
                    BaseMvvmFragment fragment = clickHandler.getFragment();
                    // The handler's fragment must hold a TestDataViewModel in viewModel, or this
                    // cast throws.
                    TestDataViewModel viewModel = (TestDataViewModel) fragment.viewModel;
                    // only send the unbind request when a phone number was entered
                    if (!TextUtils.isEmpty(viewModel.content.get())) {
                        UnBindPhoneRequest request = new UnBindPhoneRequest();
                        // The entered text is sent under the request parameter "phone".
                        request.addParamStringValue("phone", viewModel.content.get());
                        viewModel.getRepository().unBindPhone(request, new UnbindPhoneCallback());
                    }
                }
                break;
            }
            case 2: {
                TestDataFragment.ClickHandler clickHandler = this.clickHandler;
                boolean clickHandlerJavaLangObjectNull = (clickHandler != null);
                if (clickHandlerJavaLangObjectNull) {
                    // the dialog is created lazily on first click
                    if (clickHandler.dialog == null) {
                        BaseMvvmFragment fragment = clickHandler.getFragment();
                        AppCompatActivity activity = fragment.mActivity;
                        clickHandler.dialog = new LoadingDialog.Builder(activity).create();
                    }
                    Dialog dialog = clickHandler.dialog;
                    if (dialog != null) {
                        dialog.show();
                    }
                }
                break;
            }
        }
    }

    // dirty flags: 0x1 viewModel.content, 0x2 clickHandler, 0x4 viewModel, 0x8 all bindings
}
