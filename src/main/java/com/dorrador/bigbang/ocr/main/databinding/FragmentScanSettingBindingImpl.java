/*
 * Concrete binding for the scan settings layout that only resolves views by id. sViewsWithIds
 * gives each of eight view ids a slot from 1 to 8, mapBindings fills a nine-slot array with the
 * root at 0, and the constructor casts each slot to the type the base constructor expects. With no
 * variables and no observed fields, the dirty flag only records whether the empty binding pass has
 * run.
 */
package com.dorrador.bigbang.ocr.main.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;

import com.dorrador.bigbang.ocr.common.ui.views.TitleView;
import com.dorrador.bigbang.ocr.main.R;
import com.dorrador.bigbang.ocr.main.ui.view.PersonMainItemLayout;

public class FragmentScanSettingBindingImpl extends FragmentScanSettingBinding  {

    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.scanSettinTitleView, 1);
        sViewsWithIds.put(R.id.titleFlash, 2);
        sViewsWithIds.put(R.id.scanSettingFlashView, 3);
        sViewsWithIds.put(R.id.flashSwitch, 4);
        sViewsWithIds.put(R.id.colorFilterSettingsLine, 5);
        sViewsWithIds.put(R.id.scanSettingColorFilerView, 6);
        sViewsWithIds.put(R.id.tvDocColorFilter, 7);
        // The document row is slot 7 and the card row slot 8, but the base constructor takes the
        // card row first, so bindings[8] comes before bindings[7] below.
        sViewsWithIds.put(R.id.tvCardColorFilter, 8);
    }
    // views
    @NonNull
    public final ConstraintLayout mboundView0;

    public FragmentScanSettingBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 9 gives slots 0 through 8: the root plus the eight ids above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, null, sViewsWithIds));
    }
    private FragmentScanSettingBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the base constructor's parameter order, not slot order, so adding a
        // view means updating both the slot table and this list.
        super(bindingComponent, root, 0
            , (TextView) bindings[5]
            , (SwitchCompat) bindings[4]
            , (TitleView) bindings[1]
            , (LinearLayout) bindings[6]
            , (LinearLayout) bindings[3]
            , (TextView) bindings[2]
            , (PersonMainItemLayout) bindings[8]
            , (PersonMainItemLayout) bindings[7]
            );
        this.mboundView0 = (ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Single flag for the one, empty binding pass.
                mDirtyFlags = 0x1L;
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
        // Reports true for every variable id while storing nothing.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            // Clearing the flag is the whole pass; no view is updated.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
}
