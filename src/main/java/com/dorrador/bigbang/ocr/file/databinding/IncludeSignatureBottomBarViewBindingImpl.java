/*
 * Concrete binding for a signature bottom bar whose layout has no variables or expressions.
 * mapBindings walks the inflated tree once and fills a six-slot array, with the root in slot 0 and
 * the five ids of viewIdMap in slots 1 to 5. The private constructor casts those slots and passes
 * them to the abstract base. A binding pass only clears a dirty flag, so executeBindings never
 * changes a view.
 */
package com.dorrador.bigbang.ocr.file.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.dorrador.bigbang.ocr.common.ui.widget.LinearBackground;
import com.dorrador.bigbang.ocr.file.R;

public class IncludeSignatureBottomBarViewBindingImpl extends IncludeSignatureBottomBarViewBinding {

    @Nullable
    public static final SparseIntArray viewIdMap;

    static {
        // Values are slot numbers in the bindings array. They must stay below the count of 6
        // passed to mapBindings, and slot 0 is taken by the root.
        viewIdMap = new SparseIntArray();
        viewIdMap.put(R.id.iv_edit_close, 1);
        viewIdMap.put(R.id.ivAddSignature, 2);
        viewIdMap.put(R.id.iv_edit_sure, 3);
        viewIdMap.put(R.id.rvSignatureInfo, 4);
        viewIdMap.put(R.id.tvEmptySignatures, 5);
    }

    @NonNull
    public final LinearBackground rootLayout;

    /**
     * Starts with all bits set, so the binding counts as pending from construction until the first
     * executeBindings.
     */
    public long dirtyFlags = -1L;

    public IncludeSignatureBottomBarViewBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, null, viewIdMap));
    }

    private IncludeSignatureBottomBarViewBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Argument order must match the base constructor. Slot 0, the root, is passed as a
        // LinearBackground.
        super(bindingComponent, root, 0,
                null,
                null,
                (ImageView) bindings[1],
                (ImageView) bindings[2],
                (ImageView) bindings[3],
                (LinearBackground) bindings[0],
                (RecyclerView) bindings[4],
                (TextView) bindings[5]);
        this.rootLayout = (LinearBackground) bindings[0];
        // Clears the tag the binding runtime used to find the layout root, so the view carries no
        // leftover tag.
        this.rootLayout.setTag(null);

        // Stores this binding on the root, so it can be found again from that view.
        setRootTag(root);
        // Schedules the first binding pass. Until that pass runs, hasPendingBindings reports true.
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        // Locked because the flag is written by invalidateAll and executeBindings, which may run
        // on different threads.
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
        // There are no observable fields, so no change ever asks for a rebind.
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized (this) {
            this.dirtyFlags = 0;
        }
    }
}
