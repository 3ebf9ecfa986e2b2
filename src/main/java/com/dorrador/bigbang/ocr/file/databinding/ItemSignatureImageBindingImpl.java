/*
 * Data-binding implementation for the signature image item. The constructor maps a three-slot view
 * array, passes the photo view, its frame container and the root layout to the superclass
 * constructor, then marks the binding dirty. Because nothing is observed, a rebind only clears the
 * dirty flag.
 */
package com.dorrador.bigbang.ocr.file.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.dorrador.bigbang.ocr.file.R;
import com.dorrador.bigbang.ocr.file.ui.view.StickerPhotoView;

public class ItemSignatureImageBindingImpl extends ItemSignatureImageBinding {

    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        // Slot 0 stays free for the root, which the constructor reads as bindings[0]; the two ids
        // fill slots 1 and 2.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.layout_photo_view_container, 1);
        sViewsWithIds.put(R.id.iv_photoview, 2);
    }
    // dirty flag
    public long mDirtyFlags = -1L;

    public ItemSignatureImageBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 3 is the slot count: the root plus two registered ids.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, null, sViewsWithIds));
    }

    private ItemSignatureImageBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The casts must follow the slot numbers assigned in the static block.
        super(bindingComponent, root, 0
            , (StickerPhotoView) bindings[2]
            , (FrameLayout) bindings[1]
            , (RelativeLayout) bindings[0]
            );
        this.container.setTag(null);

        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // A single bit is enough because no variables exist.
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
            // Nothing to bind, so the flag is just cleared.
            mDirtyFlags = 0;
        }
    }
}
