/*
 * Connects OfficeTransformFolderActivity's fields to views in its inflated layout and routes
 * rename and delete clicks to onViewClicked. The constructor looks up each view by id and assigns
 * the activity's fields. unbind clears those fields and detaches the two click listeners, and it
 * can succeed only once.
 */
package com.dorrador.bigbang.ocr.file.ui.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorrador.bigbang.ocr.common.ui.views.ToolBarTitleView;
import com.dorrador.bigbang.ocr.file.R;

public class OfficeTransformFolderActivity_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind, which marks the bindings as cleared.
     */
    public OfficeTransformFolderActivity target;

    /**
     * Kept only so unbind can remove the click listener.
     */
    public View renameFileView;

    public View deleteView;

    @UiThread
    public OfficeTransformFolderActivity_ViewBinding(final OfficeTransformFolderActivity target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.divider, "field 'divider'");
        // ButterKnife's findRequiredViewAsType throws if the id is missing from the layout or the
        // view has another type.
        target.noFile = Utils.findRequiredViewAsType(source, R.id.no_file, "field 'noFile'", TextView.class);
        target.fileListRecycler = Utils.findRequiredViewAsType(source, R.id.file_list_recycler, "field 'fileListRecycler'", RecyclerView.class);
        view = Utils.findRequiredView(source, R.id.rename_file_tv, "field 'renameFileTv' and method 'onViewClicked'");
        target.renameFileTv = Utils.castView(view, R.id.rename_file_tv, "field 'renameFileTv'", TextView.class);
        renameFileView = view;
        // ButterKnife's debouncing listener drops clicks that arrive before it re-enables clicks.
        // onViewClicked then applies its own TapThrottle check.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.delete_tv, "field 'deleteTv' and method 'onViewClicked'");
        target.deleteTv = Utils.castView(view, R.id.delete_tv, "field 'deleteTv'", TextView.class);
        deleteView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        target.bottomLayout = Utils.findRequiredViewAsType(source, R.id.bottom_layout, "field 'bottomLayout'", LinearLayout.class);
        target.toolBarTitleView = Utils.findRequiredViewAsType(source, R.id.tool_bar_title_view, "field 'toolBarTitleView'", ToolBarTitleView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        OfficeTransformFolderActivity target = this.target;
        if (target == null) {
            // A second unbind fails here because the first call already set target to null.
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Cleared before the fields, so any repeated call reaches the exception above.
        this.target = null;

        target.noFile = null;
        target.fileListRecycler = null;
        target.renameFileTv = null;
        target.deleteTv = null;
        target.bottomLayout = null;
        target.toolBarTitleView = null;

        // Removing the listeners stops these views from calling back into the activity after
        // unbinding.
        renameFileView.setOnClickListener(null);
        renameFileView = null;
        deleteView.setOnClickListener(null);
        deleteView = null;
    }
}
