/*
 * Loads the view model's content string into the web view, and loads it again when either the view
 * model or its content field changes. setViewModel sets 0x2 and requests a rebind; executeBindings
 * reads viewModel.getContent(), registers that field in local slot 0 so its changes reach
 * onFieldChange, and passes its current value to webView.loadUrl. A change to the field sets 0x1
 * through onChangeViewModelContent, and returning true from there leads to another pass.
 */
package com.dorrador.bigbang.ocr.main.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;

import com.dorrador.bigbang.ocr.common.ui.views.TitleView;
import com.dorrador.bigbang.ocr.common.utils.webview.CustomWebView;
import com.dorrador.bigbang.ocr.main.R;
import com.dorrador.bigbang.ocr.main.ui.UserAgreementViewModel;

import me.hgj.jetpackmvvm.callback.databind.StringObservableField;

public class FragmentUserAgreementBindingImpl extends FragmentUserAgreementBinding  {

    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // Slot 1 holds the web view, found by its binding tag and cleared in the constructor;
        // slots 2 to 4 come from these ids.
        sViewsWithIds.put(R.id.tv_user_agreement_title, 2);
        sViewsWithIds.put(R.id.net_error_view, 3);
        sViewsWithIds.put(R.id.tv_refresh, 4);
    }
    // views
    @NonNull
    public final ConstraintLayout mboundView0;

    public FragmentUserAgreementBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, null, sViewsWithIds));
    }
    private FragmentUserAgreementBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 1 provides slot 0, the single watched field used for the view
        // model's content.
        super(bindingComponent, root, 1
            , (LinearLayout) bindings[3]
            , (TextView) bindings[4]
            , (TitleView) bindings[2]
            , (CustomWebView) bindings[1]
            );
        this.mboundView0 = (ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.webView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 marks a full rebind and replaces any pending bits.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Id 2 matches the "viewModel" entry in DataBinderMapperImpl.InnerBrLookup; other ids
        // return false.
        if (2 == variableId) {
            setViewModel((UserAgreementViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable UserAgreementViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Slot 0 is the content field registered in executeBindings; the cast value is
                // unused and only fieldId decides.
                StringObservableField viewModelContent = (StringObservableField) object;
                return onChangeViewModelContent(fieldId);
        }
        return false;
    }
    public final boolean onChangeViewModelContent(int fieldId) {
        // Only fieldId 0, a change to the whole value, marks the content dirty; other ids return
        // false and cause no rebind.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        UserAgreementViewModel viewModel = mViewModel;
        String viewModelContentGet = null;

        // 0x7 covers all three bits, so a content, view-model or full-rebind change each refetches
        // the field; for example setViewModel(null) leaves 0x2, the field becomes null and its
        // registration is cleared.
        if ((dirtyFlags & 0x7L) != 0) {
            StringObservableField viewModelContent = null;
            if (viewModel != null) {
                viewModelContent = viewModel.getContent();
            }
            // also unregisters the previous field when the view model is gone
            updateRegistration(0, viewModelContent);
            if (viewModelContent != null) {
                viewModelContentGet = viewModelContent.get();
            }
        }
        // loadUrl receives null when either the view model or its content field is null.
        if ((dirtyFlags & 0x7L) != 0) {
            this.webView.loadUrl(viewModelContentGet);
        }
    }
    // dirty flags: 0x1 content changed, 0x2 view model changed, 0x4 full rebind
    public  long mDirtyFlags = 0xffffffffffffffffL;
}
