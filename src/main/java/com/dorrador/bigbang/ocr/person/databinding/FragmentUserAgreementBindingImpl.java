/*
 * Binds the user-agreement layout so that the web view loads viewModel.content. A change to that
 * content field, a new view model, or a full invalidation each sets a bit in mDirtyFlags and
 * requests a rebind. executeBindings clears the bits under the object lock, re-registers the
 * content field in slot 0 and passes its current string to webView.loadContent.
 */
package com.dorrador.bigbang.ocr.person.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.dorrador.bigbang.ocr.common.ui.views.TitleView;
import com.dorrador.bigbang.ocr.common.webview.X5Webview;
import com.dorrador.bigbang.ocr.person.R;
import com.dorrador.bigbang.ocr.person.viewmodel.UserAgreementViewModel;

import me.hgj.jetpackmvvm.callback.databind.StringObservableField;

public class FragmentUserAgreementBindingImpl extends FragmentUserAgreementBinding {

    /**
     * Maps the title, the network-error view and the refresh text to slots 2, 3 and 4. The
     * constructor hands those slots, along with the web view in slot 1, to the superclass.
     */
    @Nullable
    public static final SparseIntArray viewIdMap = new SparseIntArray();

    static {
        viewIdMap.put(R.id.tv_user_agreement_title, 2);
        viewIdMap.put(R.id.net_error_view, 3);
        viewIdMap.put(R.id.tv_refresh, 4);
    }

    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout rootLayout;
    public long mDirtyFlags = -1;

    public FragmentUserAgreementBindingImpl(@Nullable final DataBindingComponent $bindingComponent, @NonNull final View root) {
        this($bindingComponent, root, ViewDataBinding.mapBindings($bindingComponent, root, 5, null, viewIdMap));
    }

    private FragmentUserAgreementBindingImpl(@Nullable final DataBindingComponent $bindingComponent, @NonNull final View root, final Object[] bindings) {
        // A local field count of 1 reserves registration slot 0 for viewModel.content.
        super($bindingComponent, root, 1, (LinearLayout) bindings[3], (TextView) bindings[4], (TitleView) bindings[2], (X5Webview) bindings[1]);
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.webView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 4 is the all-bindings bit (0x4), and it replaces whatever bits were pending.
            mDirtyFlags = 4;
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
        // Only id 2, the view model, is accepted; every other id returns false.
        if (2 == variableId) {
            setViewModel((UserAgreementViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setViewModel(@Nullable final UserAgreementViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized (this) {
            // 0x2 lies inside the 0x7 mask, so a new view model reloads the web view on the next
            // pass.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(final int localFieldId, final Object object, final int fieldId) {
        switch (localFieldId) {
            case 0:
                // Slot 0 is the content field registered in executeBindings.
                return markTextDirty(fieldId);
        }
        return false;
    }

    public final boolean markTextDirty(final int textDirtyProperFlag) {
        // Only the whole-object id 0 marks the content dirty; other property ids return false.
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
        // Taking and clearing the bits in one locked step keeps changes made during the pass
        // pending for the next one.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String contentValue = null;
        UserAgreementViewModel viewModel = this.mViewModel;
        // 0x7 covers all three bits, so any pending change rereads the content. For example, a
        // content set() gives 0x1, and 0x1 & 0x7 is 1.
        if ((dirtyFlags & 0x7L) != 0) {
            // read viewModel.content.get()
            StringObservableField content = viewModel != null ? viewModel.content : null;
            // Moves the slot-0 observer to the current content field so its later changes reach
            // onFieldChange.
            updateRegistration(0, content);
            if (content != null) {
                contentValue = content.get();
            }
        }
        if ((dirtyFlags & 0x7L) != 0) {
            // Receives null when the view model or its content is null.
            this.webView.loadContent(contentValue);
        }
    }
    // dirty flags: 0x1 viewModel.content, 0x2 viewModel, 0x4 all bindings
}
