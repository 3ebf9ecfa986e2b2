/*
 * Builds the sort dialog binding from an inflated root: eighteen view ids are mapped to slots 1 to
 * 18, the found views are cast and handed to the parent constructor, and the root LinearLayout is
 * kept here. Four groups, by time descending, time ascending, name ascending and name descending,
 * each take a container, icon, label and check view; the remaining ids are the title and cancel
 * text. Rebinding only clears the dirty flag.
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

public class DialogFileSortBindingImpl extends DialogFileSortBinding {

    /**
     * Slots come in blocks: 1 is tvTittle, 2–5, 6–9, 10–13 and 14–17 each hold one group's
     * container, icon, text and check view, and 18 is tvCancel.
     */
    @Nullable
    public static final SparseIntArray viewIdMap;

    static {
        viewIdMap = new SparseIntArray();
        viewIdMap.put(R.id.tvTittle, 1);
        viewIdMap.put(R.id.groupSortByTimeDesc, 2);
        viewIdMap.put(R.id.ivSortByTimeDesc, 3);
        viewIdMap.put(R.id.tvSortByTimeDesc, 4);
        viewIdMap.put(R.id.cbSortByTimeDesc, 5);
        viewIdMap.put(R.id.groupSortByTimeAsc, 6);
        viewIdMap.put(R.id.ivSortByTimeAsc, 7);
        viewIdMap.put(R.id.tvSortByTimeAsc, 8);
        viewIdMap.put(R.id.cbSortByTimeAsc, 9);
        viewIdMap.put(R.id.groupSortByNameAsc, 10);
        viewIdMap.put(R.id.ivSortByNameAsc, 11);
        viewIdMap.put(R.id.tvSortByNameAsc, 12);
        viewIdMap.put(R.id.cbSortByNameAsc, 13);
        viewIdMap.put(R.id.groupSortByNameDesc, 14);
        viewIdMap.put(R.id.ivSortByNameDesc, 15);
        viewIdMap.put(R.id.tvSortByNameDesc, 16);
        viewIdMap.put(R.id.cbSortByNameDesc, 17);
        viewIdMap.put(R.id.tvCancel, 18);
    }

    @NonNull
    public final LinearLayout rootLayout;

    public long dirtyFlags = -1L;

    public DialogFileSortBindingImpl(@Nullable DataBindingComponent bindingComponent,
                                     @NonNull View root)
    {
        // 19 slots cover the root at 0 plus ids 1 to 18; the count must track the highest slot in
        // viewIdMap.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 19, null, viewIdMap));
    }

    private DialogFileSortBindingImpl(DataBindingComponent bindingComponent,
                                      View root,
                                      Object[] bindings)
    {
        // Arguments follow the parent's parameter order, not slot order: the four check views come
        // first (slots 13, 17, 9, 5), then the four containers (10, 14, 6, 2), the four icons (11,
        // 15, 7, 3), cancel (18), the four labels (12, 16, 8, 4) and the title (1). The check
        // views are cast to ImageView.
        super(bindingComponent, root, 0,
                (ImageView) bindings[13],
                (ImageView) bindings[17],
                (ImageView) bindings[9],
                (ImageView) bindings[5],
                (LinearLayout) bindings[10],
                (LinearLayout) bindings[14],
                (LinearLayout) bindings[6],
                (LinearLayout) bindings[2],
                (ImageView) bindings[11],
                (ImageView) bindings[15],
                (ImageView) bindings[7],
                (ImageView) bindings[3],
                (TextView) bindings[18],
                (TextView) bindings[12],
                (TextView) bindings[16],
                (TextView) bindings[8],
                (TextView) bindings[4],
                (TextView) bindings[1]);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);

        setRootTag(root);
        // Schedules the first rebind; until it runs, hasPendingBindings reports true.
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
