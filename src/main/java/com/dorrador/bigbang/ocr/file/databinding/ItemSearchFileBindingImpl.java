/*
 * Finds the file search item's six views by id and hands them to the abstract binding. mapBindings
 * fills an array from viewIdMap with the root layout in slot 0 and the mapped views in slots 1 to
 * 6. Because no variables are bound, the only behaviour is the dirty flag: the constructor sets it
 * through invalidateAll, and executeBindings clears it without changing any view.
 */
package com.dorrador.bigbang.ocr.file.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.dorrador.bigbang.ocr.file.R;

public class ItemSearchFileBindingImpl extends ItemSearchFileBinding {

    @Nullable
    public static final SparseIntArray viewIdMap;

    static {
        // The field names differ from the ids: tv_folder_update_time is slot 6 and becomes
        // folderDateText, and logo is slot 1 and becomes logoImage.
        viewIdMap = new SparseIntArray();
        viewIdMap.put(R.id.logo, 1);
        viewIdMap.put(R.id.tv_folder_name, 2);
        viewIdMap.put(R.id.tv_folder_type, 3);
        viewIdMap.put(R.id.tv_folder_path, 4);
        viewIdMap.put(R.id.tv_folder_count, 5);
        viewIdMap.put(R.id.tv_folder_update_time, 6);
    }

    @NonNull
    public final LinearLayout rootLayout;

    public long dirtyFlags = -1L;

    public ItemSearchFileBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Size 7 is the root in slot 0 plus the six ids in viewIdMap.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 7, null, viewIdMap));
    }

    private ItemSearchFileBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0,
                (TextView) bindings[5],
                (TextView) bindings[6],
                (TextView) bindings[2],
                (TextView) bindings[4],
                (TextView) bindings[3],
                (ImageView) bindings[1]);
        this.rootLayout = (LinearLayout) bindings[0];
        // The root's marker tag has done its job once mapBindings has placed the view in slot 0.
        this.rootLayout.setTag(null);

        // Lets DataBindingUtil.getBinding find this binding from the root view later.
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
