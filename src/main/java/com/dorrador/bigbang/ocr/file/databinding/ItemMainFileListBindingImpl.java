/*
 * Finds the list item's views once and passes them to the abstract binding.
 * ViewDataBinding.mapBindings walks the inflated tree and puts each view whose id is in viewIdMap
 * into that id's slot of an array, with the root layout in slot 0. No variables or observable
 * fields are bound. The only state is dirtyFlags: invalidateAll sets it during construction,
 * hasPendingBindings tests it, and executeBindings resets it to zero and changes no view.
 */
package com.dorrador.bigbang.ocr.file.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.dorrador.bigbang.ocr.file.R;
import com.makeramen.roundedimageview.RoundedImageView;

public class ItemMainFileListBindingImpl extends ItemMainFileListBinding {

    @Nullable
    public static final SparseIntArray viewIdMap;

    static {
        // Slot numbers tie ids to constructor casts. For example, folder_name is slot 4 and
        // becomes the TextView folderName, and name_layout is slot 3 and becomes the LinearLayout
        // nameLayout.
        viewIdMap = new SparseIntArray();
        viewIdMap.put(R.id.folder_cover, 1);
        viewIdMap.put(R.id.animView, 2);
        viewIdMap.put(R.id.name_layout, 3);
        viewIdMap.put(R.id.folder_name, 4);
        viewIdMap.put(R.id.folder_count, 5);
        viewIdMap.put(R.id.folder_date, 6);
        viewIdMap.put(R.id.folder_type, 7);
        viewIdMap.put(R.id.checkbox, 8);
        viewIdMap.put(R.id.bt_normal_select, 9);
    }

    @NonNull
    public final LinearLayout rootLayout;

    /**
     * Read and written only under this object's lock, because invalidation and execution may run
     * on different threads.
     */
    public long dirtyFlags = -1L;

    public ItemMainFileListBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Size 10 leaves slot 0 for the root and slots 1 to 9 for the mapped ids.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 10, null, viewIdMap));
    }

    private ItemMainFileListBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0,
                (View) bindings[2],
                (ImageView) bindings[9],
                (AppCompatCheckBox) bindings[8],
                (TextView) bindings[5],
                (RoundedImageView) bindings[1],
                (TextView) bindings[6],
                (TextView) bindings[4],
                (TextView) bindings[7],
                (LinearLayout) bindings[3],
                (LinearLayout) bindings[0]);
        this.rootLayout = (LinearLayout) bindings[0];
        // The tag that marked the root for mapBindings is no longer needed once the view sits in
        // slot 0.
        this.rootLayout.setTag(null);

        // Lets DataBindingUtil.getBinding return this binding when given the root view.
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
        // Asks ViewDataBinding to schedule a pending bind, which ends in executeBindings clearing
        // the flag.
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
