/*
 * Binds a layout whose only mapped view is a root ConstraintLayout and which has no variables or
 * observed fields, so binding here is only dirty-flag bookkeeping. The constructor maps the root,
 * clears its tag and calls invalidateAll, which sets a flag and requests a rebind; executeBindings
 * then just clears that flag.
 */
package com.dorrador.bigbang.ocr.login.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

public class ActivityLoginModuleMainBindingImpl extends ActivityLoginModuleMainBinding {
    /**
     * Starts with every bit set until the constructor's invalidateAll call replaces it with 1.
     */
    public long mDirtyFlags = -1;
    
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    
    public ActivityLoginModuleMainBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // A count of 1 gives mapBindings a one-slot array, and slot 0 holds the root view.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 1, null, null));
    }

    // the views are mapped before the superclass constructor runs
    private ActivityLoginModuleMainBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
        );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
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
        // Accepts any variable id and reports it as set, though nothing is stored.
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
            mDirtyFlags = 0;
        }
    }
}
