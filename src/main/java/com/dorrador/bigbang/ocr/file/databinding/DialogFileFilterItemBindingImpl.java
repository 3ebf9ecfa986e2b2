/*
 * Builds the list-row binding from an inflated root: slot 0 of the view array is the
 * RelativeLayout root, which becomes bg, and slot 1 is tvContent. With no variables handled, the
 * rebind cycle only moves the dirty flag from 1 back to 0.
 */
package com.dorrador.bigbang.ocr.file.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.dorrador.bigbang.ocr.file.R;

public class DialogFileFilterItemBindingImpl extends DialogFileFilterItemBinding {

    @Nullable
    public static final SparseIntArray viewIdMap;

    static {
        viewIdMap = new SparseIntArray();
        viewIdMap.put(R.id.tvContent, 1);
    }

    public long dirtyFlags = -1L;

    public DialogFileFilterItemBindingImpl(@Nullable DataBindingComponent bindingComponent,
                                           @NonNull View root)
    {
        // Two slots: the root at 0 plus the single id in viewIdMap at 1.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 2, null, viewIdMap));
    }

    private DialogFileFilterItemBindingImpl(DataBindingComponent bindingComponent,
                                            View root,
                                            Object[] bindings)
    {
        super(bindingComponent, root, 0,
                (RelativeLayout) bindings[0],
                (TextView) bindings[1]);
        // The root's tag is cleared through bg because this binding keeps no separate root field.
        this.bg.setTag(null);

        setRootTag(root);
        // Marks the binding dirty and schedules a rebind; hasPendingBindings stays true until
        // executeBindings resets the flag to 0.
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Accepts any variableId and value without storing either; callers see true but nothing on
        // the row changes.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 1;
        }
        requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized (this) {
            this.dirtyFlags = 0;
        }
    }
}
