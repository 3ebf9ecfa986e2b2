/*
 * Builds the folder menu dialog binding: eight view ids map to slots 1 to 8, the views are cast
 * and passed to the parent constructor, and the root LinearLayout is kept in rootLayout. No
 * variables are handled, so setVariable accepts anything, onFieldChange reports no change and
 * executeBindings just clears the dirty flag.
 */
package com.dorrador.bigbang.ocr.file.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.dorrador.bigbang.ocr.file.R;

public class DialogFolderMenuBindingImpl extends DialogFolderMenuBinding {

    @Nullable
    public static final SparseIntArray viewIdMap;

    static {
        viewIdMap = new SparseIntArray();
        viewIdMap.put(R.id.iv_folder_logo, 1);
        viewIdMap.put(R.id.tv_folder_name, 2);
        viewIdMap.put(R.id.tv_folder_count, 3);
        viewIdMap.put(R.id.tv_folder_update_time, 4);
        viewIdMap.put(R.id.tv_rename, 5);
        viewIdMap.put(R.id.tv_move, 6);
        viewIdMap.put(R.id.tv_delete, 7);
        viewIdMap.put(R.id.tv_cancel, 8);
    }

    @NonNull
    public final LinearLayout rootLayout;

    public long dirtyFlags = -1L;

    public DialogFolderMenuBindingImpl(@Nullable DataBindingComponent bindingComponent,
                                       @NonNull View root)
    {
        // Nine slots: the root at 0 plus the ids 1 to 8.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 9, null, viewIdMap));
    }

    private DialogFolderMenuBindingImpl(DataBindingComponent bindingComponent,
                                        View root,
                                        Object[] bindings)
    {
        // Order passed: logo (1), cancel (8, cast to Button), delete (7), count (3), name (2),
        // update time (4), move (6), rename (5). Swapping two TextView slots would still compile
        // and run, but wire the wrong view to the field.
        super(bindingComponent, root, 0,
                (ImageView) bindings[1],
                (Button) bindings[8],
                (TextView) bindings[7],
                (TextView) bindings[3],
                (TextView) bindings[2],
                (TextView) bindings[4],
                (TextView) bindings[6],
                (TextView) bindings[5]);
        this.rootLayout = (LinearLayout) bindings[0];
        // Clears the root's plain tag once the views are found; setRootTag below then attaches
        // this binding to the root view.
        this.rootLayout.setTag(null);

        setRootTag(root);
        // Sets dirtyFlags to 1 and requests a rebind, which later resets it to 0.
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
