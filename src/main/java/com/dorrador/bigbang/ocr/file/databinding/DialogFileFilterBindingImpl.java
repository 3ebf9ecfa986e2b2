/*
 * Builds the filter dialog binding from an already inflated root: view ids are mapped to array
 * slots, the found views are handed to the parent constructor, and a dirty flag tracks pending
 * rebinds. No variables are handled, so executeBindings only clears that flag.
 */
package com.dorrador.bigbang.ocr.file.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.dorrador.bigbang.ocr.file.R;

public class DialogFileFilterBindingImpl extends DialogFileFilterBinding {

    /**
     * Maps each view id to its slot in the array that mapBindings returns; slot 0 is reserved for
     * the root, so the ids take slots 1 to 5.
     */
    @Nullable
    public static final SparseIntArray viewIdMap;

    static {
        viewIdMap = new SparseIntArray();
        viewIdMap.put(R.id.ivClose, 1);
        viewIdMap.put(R.id.ivSubmit, 2);
        viewIdMap.put(R.id.tvTittle, 3);
        viewIdMap.put(R.id.divider, 4);
        viewIdMap.put(R.id.rv, 5);
    }

    @NonNull
    public final ConstraintLayout rootLayout;

    /**
     * Starts at -1 so the binding already counts as pending before the constructor's invalidateAll
     * sets it to 1.
     */
    public long dirtyFlags = -1L;

    public DialogFileFilterBindingImpl(@Nullable DataBindingComponent bindingComponent,
                                       @NonNull View root)
    {
        // Array size 6 is the highest slot (5) plus one; a new id added to viewIdMap needs this
        // count raised, or its slot falls outside the array.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, null, viewIdMap));
    }

    private DialogFileFilterBindingImpl(DataBindingComponent bindingComponent,
                                        View root,
                                        Object[] bindings)
    {
        // Slots are passed in the parent's parameter order, not slot order: 4 (divider), 1
        // (ivClose), 2 (ivSubmit), 5 (RecyclerView), 3 (tvTittle).
        super(bindingComponent, root, 0,
                (View) bindings[4],
                (ImageView) bindings[1],
                (ImageView) bindings[2],
                (RecyclerView) bindings[5],
                (TextView) bindings[3]);
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);

        setRootTag(root);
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
