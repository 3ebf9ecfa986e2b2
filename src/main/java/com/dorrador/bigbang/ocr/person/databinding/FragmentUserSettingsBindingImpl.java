/*
 * Binds the user-settings layout to a UserSettingsViewModel and a SettingsClickProxy. The two sync
 * checkboxes follow the view model's cloudSync and getWifiAutoUpload LiveData values. The proxy
 * supplies the checked-change listeners and a flag that sets whether the cloud row is clickable,
 * and the two rows route clicks through BindingClickListener ids into onClick, where checkboxes
 * are toggled by id. Setters and LiveData callbacks set bits in mDirtyFlags under the object lock;
 * executeBindings applies each part only when its mask matches, using the bit legend at the end of
 * the class.
 */
package com.dorrador.bigbang.ocr.person.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.CompoundButtonBindingAdapter;
import androidx.databinding.adapters.ViewBindingAdapter;
import androidx.lifecycle.LiveData;

import com.dorrador.bigbang.ocr.common.ui.widget.ImgButton;
import com.dorrador.bigbang.ocr.person.R;
import com.dorrador.bigbang.ocr.person.ui.fragment.UserSettingsFragment;
import com.dorrador.bigbang.ocr.person.viewmodel.UserSettingsViewModel;

import app.fileops.VCodeTracker;
import base.ocr.app.core.person.binding.callback.BindingClickListener;

public class FragmentUserSettingsBindingImpl extends FragmentUserSettingsBinding implements BindingClickListener.ClickHandler {

    @Nullable
    public static final SparseIntArray viewIdMap = new SparseIntArray();

    static {
        // Maps the back button, the cloud sync text, the divider and the any-network text to slots
        // 5 to 8. The constructor passes them on to the superclass constructor, which does not
        // store them.
        viewIdMap.put(R.id.iv_user_settings_back, 5);
        viewIdMap.put(R.id.user_settings_cloud_sync_tv, 6);
        viewIdMap.put(R.id.user_settings_line, 7);
        viewIdMap.put(R.id.user_settings_any_net_sync_tv, 8);
    }

    @Nullable
    public final View.OnClickListener anyNetSyncClickListener;
    @Nullable
    public final View.OnClickListener cloudSyncClickListener;
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout rootLayout;
    public long mDirtyFlags = -1;

    public FragmentUserSettingsBindingImpl(@Nullable final DataBindingComponent $bindingComponent, @NonNull final View root) {
        this($bindingComponent, root, ViewDataBinding.mapBindings($bindingComponent, root, 9, null, viewIdMap));
    }

    private FragmentUserSettingsBindingImpl(@Nullable final DataBindingComponent $bindingComponent, @NonNull final View root, final Object[] bindings) {
        // A local field count of 2 gives registration slot 0 to the cloudSync LiveData and slot 1
        // to the any-network LiveData.
        super($bindingComponent, root, 2, (ImgButton) bindings[5], (CheckBox) bindings[4], (LinearLayout) bindings[3], (TextView) bindings[8], (CheckBox) bindings[2], (LinearLayout) bindings[1], (TextView) bindings[6], (View) bindings[7]);
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.anyNetSyncCheckBox.setTag(null);
        this.anyNetSyncLayout.setTag(null);
        this.cloudSyncCheckBox.setTag(null);
        this.cloudSyncLayout.setTag(null);
        setRootTag(root);
        // listeners
        this.anyNetSyncClickListener = new BindingClickListener(this, 2);
        this.cloudSyncClickListener = new BindingClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x10 is the all-bindings bit, and it replaces any pending bits.
            mDirtyFlags = 0x10L;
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
        if (1 == variableId) {
            setClickProxy((UserSettingsFragment.SettingsClickProxy) variable);
        } else if (2 == variableId) {
            // The view model is assigned here directly, not through a setter. Bit 0x8 then rereads
            // both LiveData values on the next pass.
            this.mViewModel = (UserSettingsViewModel) variable;
            synchronized (this) {
                mDirtyFlags |= 0x8L;
            }
            notifyPropertyChanged(2);
            super.requestRebind();
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setClickProxy(@Nullable final UserSettingsFragment.SettingsClickProxy ClickProxy) {
        this.mClickProxy = ClickProxy;
        synchronized (this) {
            // 0x4 lies inside the 0x14 mask, so a new proxy reattaches its checked-change
            // listeners and the cloud row's clickability.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(final int localFieldId, final Object object, final int fieldId) {
        switch (localFieldId) {
            case 0:
                // The local field ids follow the registration slots in executeBindings: 0 is
                // cloudSync and 1 is the any-network LiveData.
                return markCloudSyncDirty(fieldId);
            case 1:
                return markAnyNetSyncDirty(fieldId);
        }
        return false;
    }

    public final boolean markCloudSyncDirty(final int cloudSyncDirtyProperFlag) {
        // Only the whole-object id 0 marks a change; other ids return false.
        if (cloudSyncDirtyProperFlag == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    public final boolean markAnyNetSyncDirty(final int anyNetSyncDirtyProperFlag) {
        if (anyNetSyncDirtyProperFlag == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.dorrador.bigbang.ocr.person.ui.fragment.UserSettingsFragment.SettingsClickProxy clickProxy = this.mClickProxy;
        com.dorrador.bigbang.ocr.person.viewmodel.UserSettingsViewModel viewModel = this.mViewModel;
        boolean anyNetSyncChecked = false;
        boolean cloudSyncChecked = false;
        android.widget.CompoundButton.OnCheckedChangeListener clickProxyCloudSyncListener = null;
        android.widget.CompoundButton.OnCheckedChangeListener clickProxyAnyNetSyncListener = null;
        boolean isReadDirtyValue = false;
        // 0x14 is 0x4 | 0x10, meaning a new click proxy or a full refresh. With a null proxy, both
        // listeners stay null and the clickable flag stays false.
        if ((dirtyFlags & 0x14L) != 0) {
            if (clickProxy != null) {
                clickProxyCloudSyncListener = clickProxy.getCloudSyncListener();
                isReadDirtyValue = clickProxy.isReadDirty();
                clickProxyAnyNetSyncListener = clickProxy.getAnyNetSyncListener();
            }
        }
        // 0x1b gathers every bit that needs a LiveData value. Inside it, 0x19 (0x1 | 0x8 | 0x10)
        // reads cloudSync and 0x1a (0x2 | 0x8 | 0x10) reads the any-network value. For example, a
        // cloudSync emission sets 0x1, which passes 0x19 but not 0x1a.
        if ((dirtyFlags & 0x1bL) != 0) {
            if ((dirtyFlags & 0x19L) != 0) {
                // read viewModel.cloudSync.getValue()
                LiveData viewModelCloudSync = viewModel != null ? viewModel.getCloudSync() : null;
                // LiveData updates reach onFieldChange through this registration only while the
                // binding has a lifecycle owner.
                updateLiveDataRegistration(0, viewModelCloudSync);
                // safeUnbox turns a missing LiveData or a null value into false, which leaves the
                // checkbox unchecked.
                cloudSyncChecked = ViewDataBinding.safeUnbox(viewModelCloudSync != null ? (java.lang.Boolean) viewModelCloudSync.getValue() : null);
            }
            if ((dirtyFlags & 0x1aL) != 0) {
                // read viewModel.anyNetSync.getValue()
                LiveData viewModelAnyNetSync = viewModel != null ? viewModel.getWifiAutoUpload() : null;
                updateLiveDataRegistration(1, viewModelAnyNetSync);
                anyNetSyncChecked = ViewDataBinding.safeUnbox(viewModelAnyNetSync != null ? (java.lang.Boolean) viewModelAnyNetSync.getValue() : null);
            }
        }
        if ((dirtyFlags & 0x1aL) != 0) {
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.anyNetSyncCheckBox, anyNetSyncChecked);
        }
        if ((dirtyFlags & 0x14L) != 0) {
            this.anyNetSyncCheckBox.setOnCheckedChangeListener(clickProxyCloudSyncListener);
            this.cloudSyncCheckBox.setOnCheckedChangeListener(clickProxyAnyNetSyncListener);
            // ViewBindingAdapter.setOnClick attaches the row listener and sets the row's clickable
            // state from the proxy's isReadDirty value.
            androidx.databinding.adapters.ViewBindingAdapter.setOnClick(this.cloudSyncLayout, this.cloudSyncClickListener, isReadDirtyValue);
        }
        // The any-network row listener is attached only on a full refresh, since it does not
        // depend on the proxy.
        if ((dirtyFlags & 0x10L) != 0) {
            this.anyNetSyncLayout.setOnClickListener(this.anyNetSyncClickListener);
        }
        if ((dirtyFlags & 0x19L) != 0) {
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.cloudSyncCheckBox, cloudSyncChecked);
        }
    }

    @Override
    public final void onClick(final int callbackId, final android.view.View callbackArg_0) {
        switch (callbackId) {
            case 1: {
                com.dorrador.bigbang.ocr.person.ui.fragment.UserSettingsFragment.SettingsClickProxy clickProxy = this.mClickProxy;
                boolean clickProxyJavaLangObjectNull = (clickProxy) != (null);
                if (clickProxyJavaLangObjectNull) {
                    // Reports the click, then flips the cloud sync checkbox found by id in the
                    // fragment's view. requireView throws if the fragment has no view, and
                    // setChecked fires whatever checked-change listener is attached when the state
                    // changes.
                    VCodeTracker.INSTANCE.reportClick("user_settings_colud");
                    UserSettingsFragment fragment = clickProxy.getFragment();
                    int cloudSyncCheckBoxId = R.id.user_settings_cloud_sync_checkbox;
                    CheckBox box = (CheckBox) fragment.requireView().findViewById(cloudSyncCheckBoxId);
                    CheckBox currentBox = (CheckBox) clickProxy.getFragment().requireView().findViewById(cloudSyncCheckBoxId);
                    box.setChecked(!currentBox.isChecked());
                }
                break;
            }
            case 2: {
                com.dorrador.bigbang.ocr.person.ui.fragment.UserSettingsFragment.SettingsClickProxy clickProxy = this.mClickProxy;
                boolean clickProxyJavaLangObjectNull = (clickProxy) != (null);
                if (clickProxyJavaLangObjectNull) {
                    // the any-network option only toggles while allowed and cloud sync is checked
                    boolean canToggle = false;
                    // For example, if isReadDirty returns false, nothing is reported or toggled,
                    // whatever state the cloud box is in.
                    if (clickProxy.isReadDirty()) {
                        CheckBox cloudSyncBox = (CheckBox) clickProxy.getFragment().requireView().findViewById(R.id.user_settings_cloud_sync_checkbox);
                        if (cloudSyncBox.isChecked()) {
                            canToggle = true;
                        }
                    }
                    if (canToggle) {
                        // Reports the click, then flips the any-network checkbox, which it looks
                        // up by id in the fragment's view.
                        VCodeTracker.INSTANCE.reportClick("user_settings_any_net_sync");
                        UserSettingsFragment fragment = clickProxy.getFragment();
                        int anyNetSyncCheckBoxId = R.id.user_settings_any_net_sync_checkbox;
                        CheckBox box = (CheckBox) fragment.requireView().findViewById(anyNetSyncCheckBoxId);
                        CheckBox currentBox = (CheckBox) clickProxy.getFragment().requireView().findViewById(anyNetSyncCheckBoxId);
                        box.setChecked(!currentBox.isChecked());
                    }
                }
                break;
            }
        }
    }

    // dirty flags: 0x1 viewModel.cloudSync, 0x2 viewModel.anyNetSync, 0x4 clickProxy, 0x8 viewModel, 0x10 all bindings
}
