/*
 * Data-binding implementation for a signature item layout with no bound variables. The constructor
 * maps the inflated view tree into a four-slot array, passes the delete icon, rounded image, card
 * wrapper and root frame to the superclass constructor, then marks the binding dirty. With no
 * variables or observed fields, a rebind only clears the dirty flag.
 */
package com.dorrador.bigbang.ocr.file.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.card.MaterialCardView;
import com.makeramen.roundedimageview.RoundedImageView;
import com.dorrador.bigbang.ocr.file.R;

public class ItemSignatureBindingImpl extends ItemSignatureBinding {

    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        // Maps each view id to its slot in the bindings array. Slot 0 is not listed because the
        // constructor reads the root frame from bindings[0].
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.ivSignatureWrapper, 1);
        sViewsWithIds.put(R.id.ivSignature, 2);
        sViewsWithIds.put(R.id.ivDelete, 3);
    }
    // dirty flag
    public long mDirtyFlags = -1L;

    public ItemSignatureBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 4 is the slot count: the root plus the three ids registered above.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, null, sViewsWithIds));
    }

    private ItemSignatureBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (ImageView) bindings[3]
            , (RoundedImageView) bindings[2]
            , (MaterialCardView) bindings[1]
            , (FrameLayout) bindings[0]
            );
        // Clears the tag on the root container before setRootTag stores this binding on the root
        // view.
        this.container.setTag(null);

        setRootTag(root);
        // Runs last so the first rebind is requested only after every view field is assigned.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x1L is the only dirty bit, because the binding has no variables to track
                // separately.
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
        // Stores nothing, and reports every id as set.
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
            // No expressions need evaluating, so executing the bindings only marks them clean.
            mDirtyFlags = 0;
        }
    }
}
