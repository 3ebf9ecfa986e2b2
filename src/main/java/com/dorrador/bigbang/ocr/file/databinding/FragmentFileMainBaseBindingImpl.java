/*
 * Builds the main file list fragment binding from an inflated root: 25 view ids map to slots 1 to
 * 25, the cast views are passed to the parent constructor, and the ConstraintLayout root stays in
 * rootLayout. The views cover a title area with a tool bar title and a file-name level strip,
 * sort, filter and style controls, a back-to-top view, the RecyclerView with its empty text, and a
 * bottom bar of rename, export, print, move/copy and delete actions. No variables are bound, so
 * the rebind cycle only clears the dirty flag.
 */
package com.dorrador.bigbang.ocr.file.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.dorrador.bigbang.ocr.common.ui.views.FileNameLevelToolBarTitleView;
import com.dorrador.bigbang.ocr.common.ui.views.FileNameLevelView;
import com.dorrador.bigbang.ocr.file.R;

public class FragmentFileMainBaseBindingImpl extends FragmentFileMainBaseBinding {

    /**
     * Slots: 1 to 5 the title area and its parts, 6 the top setting row with groups 7–9, 10–12 and
     * 13–15 each holding container, icon and text, 16–17 back-to-top, 18 the RecyclerView, 19 the
     * empty text, 20 to 25 the bottom bar and its five actions.
     */
    @Nullable
    public static final SparseIntArray viewIdMap;

    static {
        viewIdMap = new SparseIntArray();
        viewIdMap.put(R.id.tittleArea, 1);
        viewIdMap.put(R.id.tool_bar_title_view, 2);
        viewIdMap.put(R.id.ll_file_name_level_view, 3);
        viewIdMap.put(R.id.tvHomeFragment, 4);
        viewIdMap.put(R.id.rv_file_name_level_view, 5);
        viewIdMap.put(R.id.topSettingLayout, 6);
        viewIdMap.put(R.id.dataSort, 7);
        viewIdMap.put(R.id.tvDataSortImage, 8);
        viewIdMap.put(R.id.tvDataSort, 9);
        viewIdMap.put(R.id.dataFilter, 10);
        viewIdMap.put(R.id.tvDataFilterImage, 11);
        viewIdMap.put(R.id.tvDataFilter, 12);
        viewIdMap.put(R.id.dataStyle, 13);
        viewIdMap.put(R.id.tvDataStyleImage, 14);
        viewIdMap.put(R.id.tvDataStyle, 15);
        viewIdMap.put(R.id.backToTopContainer, 16);
        viewIdMap.put(R.id.backToTop, 17);
        viewIdMap.put(R.id.rv, 18);
        viewIdMap.put(R.id.tvEmptyView, 19);
        viewIdMap.put(R.id.bottom_layout, 20);
        viewIdMap.put(R.id.tvRename, 21);
        viewIdMap.put(R.id.tvExport, 22);
        viewIdMap.put(R.id.tvPrint, 23);
        viewIdMap.put(R.id.tvMoveCopy, 24);
        viewIdMap.put(R.id.tvDelete, 25);
    }

    @NonNull
    public final ConstraintLayout rootLayout;

    public long dirtyFlags = -1L;

    public FragmentFileMainBaseBindingImpl(@Nullable DataBindingComponent bindingComponent,
                                           @NonNull View root)
    {
        // 26 slots: the root at 0 plus ids 1 to 25; adding a view id requires raising this count.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 26, null, viewIdMap));
    }

    private FragmentFileMainBaseBindingImpl(DataBindingComponent bindingComponent,
                                            View root,
                                            Object[] bindings)
    {
        // Argument order is the parent's, not slot order: it begins with backToTop (17) as a plain
        // View, its FrameLayout container (16) and the bottom layout (20), then the filter, sort
        // and style containers (10, 7, 13); slot 5 is cast to FileNameLevelView and slot 2 to
        // FileNameLevelToolBarTitleView; the trailing TextViews are delete (25), empty view (19),
        // export (22), home (4), move/copy (24), print (23) and rename (21).
        super(bindingComponent, root, 0,
                (View) bindings[17],
                (FrameLayout) bindings[16],
                (LinearLayout) bindings[20],
                (LinearLayout) bindings[10],
                (LinearLayout) bindings[7],
                (LinearLayout) bindings[13],
                (LinearLayout) bindings[3],
                (RecyclerView) bindings[18],
                (FileNameLevelView) bindings[5],
                (FrameLayout) bindings[1],
                (FileNameLevelToolBarTitleView) bindings[2],
                (LinearLayout) bindings[6],
                (TextView) bindings[12],
                (ImageView) bindings[11],
                (TextView) bindings[9],
                (ImageView) bindings[8],
                (TextView) bindings[15],
                (ImageView) bindings[14],
                (TextView) bindings[25],
                (TextView) bindings[19],
                (TextView) bindings[22],
                (TextView) bindings[4],
                (TextView) bindings[24],
                (TextView) bindings[23],
                (TextView) bindings[21]);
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
