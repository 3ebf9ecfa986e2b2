/*
 * Concrete binding for the signature colour bar, whose layout has no variables or expressions.
 * mapBindings fills a three-slot array: root in slot 0, colorRv in slot 1 and tvDeletedTips in
 * slot 2. The constructor casts these slots for the base class. Binding passes only reset the
 * dirty flag, so the views are never touched here.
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
import com.dorrador.bigbang.ocr.file.ui.view.StickerColorView;

public class IncludeSignatureBottomColorViewBindingImpl extends IncludeSignatureBottomColorViewBinding {

    @Nullable
    public static final SparseIntArray viewIdMap;

    static {
        // Slot numbers must stay below the count of 3 passed to mapBindings, because slot 0 holds
        // the root LinearLayout.
        viewIdMap = new SparseIntArray();
        viewIdMap.put(R.id.colorRv, 1);
        viewIdMap.put(R.id.tvDeletedTips, 2);
    }

    @NonNull
    public final LinearLayout rootLayout;

    /**
     * All bits set at start, so a pass counts as pending until executeBindings first clears it.
     * invalidateAll narrows the flag to 1.
     */
    public long dirtyFlags = -1L;

    public IncludeSignatureBottomColorViewBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, null, viewIdMap));
    }

    private IncludeSignatureBottomColorViewBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (StickerColorView) bindings[1], (TextView) bindings[2]);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        // Attaches this binding to the root view, so the view can later be mapped back to it.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // True from construction until executeBindings first runs, and again after each
            // invalidateAll.
            return dirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        return true;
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
