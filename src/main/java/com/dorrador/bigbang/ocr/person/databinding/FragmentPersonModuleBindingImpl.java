/*
 * Binds a layout whose only tracked view is a ConstraintLayout root and which has no variables.
 * mapBindings fills one slot for the root, whose tag is cleared before setRootTag records the root
 * and invalidateAll marks it dirty. A single dirty bit links the methods: invalidateAll sets 0x1,
 * executeBindings resets it to 0 without updating any view, and hasPendingBindings is true only in
 * between.
 */
package com.dorrador.bigbang.ocr.person.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;

/**
 * specially for layouts with no actual bindings in their xml
 */
public class FragmentPersonModuleBindingImpl extends FragmentPersonModuleBinding  {

    // views
    @NonNull
    public final ConstraintLayout rootLayout;

    public FragmentPersonModuleBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 1, null, null));
    }
    private FragmentPersonModuleBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            );
        this.rootLayout = (ConstraintLayout) bindings[0];
        // Slot 0 held the root's tag only so mapBindings could find it, so the tag is removed once
        // mapped.
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces the all-ones start value with 0x1, so a new binding reports pending
                // work until its first executeBindings.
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
        // Any variable id is accepted and reported as set, yet nothing is stored because this
        // class has no variable field.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    public long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
