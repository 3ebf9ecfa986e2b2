/*
 * Builds the move-or-copy dialog binding from an inflated root: the ids for move, copy and cancel
 * occupy slots 1 to 3, and the views go to the parent in reverse slot order. The dirty flag starts
 * at -1, is set to 1 by invalidateAll and cleared to 0 by executeBindings, which binds nothing
 * else.
 */
package com.dorrador.bigbang.ocr.file.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.dorrador.bigbang.ocr.file.R;

public class DialogMoveCopySelectTypeBindingImpl extends DialogMoveCopySelectTypeBinding {

    @Nullable
    public static final SparseIntArray viewIdMap;

    static {
        viewIdMap = new SparseIntArray();
        viewIdMap.put(R.id.tv_move, 1);
        viewIdMap.put(R.id.tv_copy, 2);
        viewIdMap.put(R.id.tv_cancel, 3);
    }

    @NonNull
    public final LinearLayout rootLayout;

    public long dirtyFlags = -1L;

    public DialogMoveCopySelectTypeBindingImpl(@Nullable DataBindingComponent bindingComponent,
                                               @NonNull View root)
    {
        // Four slots: the root plus three mapped ids.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, null, viewIdMap));
    }

    private DialogMoveCopySelectTypeBindingImpl(DataBindingComponent bindingComponent,
                                                View root,
                                                Object[] bindings)
    {
        // Matches the parent's parameter order cancel, copy, move: slot 3 holds tv_cancel, 2
        // tv_copy, 1 tv_move; swapping two would still compile, since all are TextView.
        super(bindingComponent, root, 0,
                (TextView) bindings[3],
                (TextView) bindings[2],
                (TextView) bindings[1]);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);

        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Any nonzero value, including the initial -1, counts as pending.
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Every variable id is accepted and ignored.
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
