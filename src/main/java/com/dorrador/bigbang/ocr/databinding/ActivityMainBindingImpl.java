/*
 * Builds the main activity's binding from an inflated view tree. mapBindings fills a ten-slot
 * array using the static id-to-slot table, and the private constructor casts each slot to the view
 * type the superclass expects. A dirty-flag word then tracks whether a rebind is pending. There
 * are no variables or observable fields, so executing the bindings only clears that flag.
 */
package com.dorrador.bigbang.ocr.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.drawerlayout.widget.DrawerLayout;

import com.jalteza.scanner.R;

public class ActivityMainBindingImpl extends ActivityMainBinding {

    /**
     * Maps view ids to slots in the bindings array; slots 0 and 1 are not listed here, and the
     * constructor reads them as the drawer and the content layout.
     */
    @Nullable
    public static final SparseIntArray sViewIdMap;
    @NonNull
    public final LinearLayout contentLayout;
    /**
     * Holds -1 during construction, 1 after invalidateAll and 0 after executeBindings; every read
     * and write happens under this object's lock.
     */
    public long dirtyFlags;

    static {
        (sViewIdMap = new SparseIntArray()).put(R.id.activity_navigation_view, 2);
        ActivityMainBindingImpl.sViewIdMap.put(R.id.scan_setting_fragment, 3);
        ActivityMainBindingImpl.sViewIdMap.put(R.id.all_user_agreement_fragment, 4);
        ActivityMainBindingImpl.sViewIdMap.put(R.id.user_feedback_fragment, 5);
        ActivityMainBindingImpl.sViewIdMap.put(R.id.nav_check_apk_version, 6);
        ActivityMainBindingImpl.sViewIdMap.put(R.id.person_version_title, 7);
        ActivityMainBindingImpl.sViewIdMap.put(R.id.person_version_name, 8);
        ActivityMainBindingImpl.sViewIdMap.put(R.id.nav_main_login_btn, 9);
    }

    public ActivityMainBindingImpl(@Nullable final DataBindingComponent bindingComponent, @NonNull final View root) {
        // Size 10 covers slots 0 to 9, since the highest slot in the table is 9.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, null, ActivityMainBindingImpl.sViewIdMap));
    }

    private ActivityMainBindingImpl(final DataBindingComponent bindingComponent, final View root, final Object[] bindings) {
        // Arguments follow the superclass parameter order, not slot order: slot 9 becomes
        // navMainLoginBtn and slot 8 personVersionName.
        super(bindingComponent, root, 0, (DrawerLayout)bindings[0], (FrameLayout)bindings[2], (LinearLayout)bindings[4], (LinearLayout)bindings[6], (LinearLayout)bindings[9], (TextView)bindings[8], (TextView)bindings[7], (LinearLayout)bindings[3], (LinearLayout)bindings[5]);
        this.dirtyFlags = -1L;
        this.drawerLayout.setTag(null);
        this.contentLayout = (LinearLayout)bindings[1];
        this.contentLayout.setTag(null);
        this.setRootTag(root);
        this.invalidateAll();
    }

    @Override
    public void executeBindings() {
        synchronized (this) {
            this.dirtyFlags = 0L;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.dirtyFlags != 0L;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 1L;
        }
        this.requestRebind();
    }

    @Override
    public boolean onFieldChange(final int localFieldId, final Object object, final int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(final int variableId, @Nullable final Object value) {
        return true;
    }
}
