/*
 * Builds the more-options binding from an inflated root: eight ids map to slots 1 to 8, the views
 * are passed to the parent, and the ConstraintLayout root is held in rootLayout. Rebinding is
 * bookkeeping only: invalidateAll marks the binding dirty and requests a rebind, and
 * executeBindings clears the flag without touching any view.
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

import com.dorrador.bigbang.ocr.file.R;

public class DialogScanFileListShowMoreBindingImpl extends DialogScanFileListShowMoreBinding {

    /**
     * Slot numbers: 1 tv_more, 2 iv_close, 3 line, then the five actions at 4 to 8.
     */
    @Nullable
    public static final SparseIntArray viewIdMap;

    static {
        viewIdMap = new SparseIntArray();
        viewIdMap.put(R.id.tv_more, 1);
        viewIdMap.put(R.id.iv_close, 2);
        viewIdMap.put(R.id.line, 3);
        viewIdMap.put(R.id.tv_edit_picture, 4);
        viewIdMap.put(R.id.tv_extract_text, 5);
        viewIdMap.put(R.id.tv_extract_excel, 6);
        viewIdMap.put(R.id.tv_extract_ppt, 7);
        viewIdMap.put(R.id.tv_save_to_gallery, 8);
    }

    @NonNull
    public final ConstraintLayout rootLayout;

    public long dirtyFlags = -1L;

    public DialogScanFileListShowMoreBindingImpl(@Nullable DataBindingComponent bindingComponent,
                                                 @NonNull View root)
    {
        // Nine slots: the root at 0 plus eight ids.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 9, null, viewIdMap));
    }

    private DialogScanFileListShowMoreBindingImpl(DataBindingComponent bindingComponent,
                                                  View root,
                                                  Object[] bindings)
    {
        // Parent order is close (2), line (3), edit picture (4), extract excel (6), extract ppt
        // (7), extract text (5), more (1), save to gallery (8); extract text is slot 5 though it
        // is passed after slot 7.
        super(bindingComponent, root, 0,
                (ImageView) bindings[2],
                (View) bindings[3],
                (TextView) bindings[4],
                (TextView) bindings[6],
                (TextView) bindings[7],
                (TextView) bindings[5],
                (TextView) bindings[1],
                (TextView) bindings[8]);
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);

        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        // Synchronized like invalidateAll and executeBindings, so a check from another thread sees
        // the last write to the flag.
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
