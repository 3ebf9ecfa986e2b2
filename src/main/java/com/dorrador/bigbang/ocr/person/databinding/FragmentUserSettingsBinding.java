/*
 * Abstract binding base for the user-settings layout. It exposes two sync checkboxes and the rows
 * holding them, plus a bindable view model and click proxy. The constructor stores four of the
 * eight views it receives under new names. Only setClickProxy is declared abstract; the view model
 * field is assigned by the subclass's setVariable.
 */
package com.dorrador.bigbang.ocr.person.databinding;

import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.dorrador.bigbang.ocr.common.ui.widget.ImgButton;
import com.dorrador.bigbang.ocr.person.ui.fragment.UserSettingsFragment;
import com.dorrador.bigbang.ocr.person.viewmodel.UserSettingsViewModel;

public abstract class FragmentUserSettingsBinding extends ViewDataBinding {
    @NonNull
    public final CheckBox anyNetSyncCheckBox;
    @NonNull
    public final LinearLayout anyNetSyncLayout;
    @NonNull
    public final CheckBox cloudSyncCheckBox;
    @NonNull
    public final LinearLayout cloudSyncLayout;
    /**
     * Read by the subclass's executeBindings for the cloud and any-network sync LiveData.
     */
    @Bindable
    public UserSettingsViewModel mViewModel;
    @Bindable
    public UserSettingsFragment.SettingsClickProxy mClickProxy;

    public FragmentUserSettingsBinding(Object _bindingComponent, View _root, int _localFieldCount,
                                       ImgButton backImgBtn, CheckBox bazaarBackCheckbox, LinearLayout bazaarBackLayout,
                                       TextView bazaarBackSyncTv, CheckBox bazaarCheckbox, LinearLayout bazaarCloudSyncLayout,
                                       TextView bazaarSyncTv, View bazaarUserSettingsLine) {
        super(_bindingComponent, _root, _localFieldCount);
        // The back checkbox and back layout become the any-network sync views, and the other
        // checkbox and cloud layout become the cloud sync views. The back button, the two text
        // views and the divider are not kept.
        this.anyNetSyncCheckBox = bazaarBackCheckbox;
        this.anyNetSyncLayout = bazaarBackLayout;
        this.cloudSyncCheckBox = bazaarCheckbox;
        this.cloudSyncLayout = bazaarCloudSyncLayout;
    }

    public abstract void setClickProxy(@Nullable UserSettingsFragment.SettingsClickProxy clickProxy);

}
