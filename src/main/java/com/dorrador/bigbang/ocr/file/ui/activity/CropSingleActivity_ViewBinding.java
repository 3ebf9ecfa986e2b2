/*
 * Binds the crop screen's layout to CropSingleActivity. It finds the required views in source,
 * assigns the crop view and select-all label to the activity, and sends clicks from back,
 * select-all, finish and the view pager to onViewClicked through debouncing listeners. unbind
 * clears those fields and listeners and may run once; a second call throws.
 */
package com.dorrador.bigbang.ocr.file.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorrador.bigbang.ocr.file.R;
import com.dorrador.bigbang.ocr.common.ui.views.CropImageView;

public class CropSingleActivity_ViewBinding implements Unbinder {
    public CropSingleActivity target;

    /**
     * Views that hold a click listener, kept only so unbind can remove it.
     */
    public View backView;
    public View selectAllView;
    public View finishView;
    public View viewPagerView;

    @UiThread
    public CropSingleActivity_ViewBinding(final CropSingleActivity target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.back, "field 'back' and method 'onViewClicked'");
        // Type check only; the activity has no field for the back icon.
        Utils.castView(view, R.id.back, "field 'back'", ImageView.class);
        backView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.doc_edit_select_all, "field 'docEditSelectAll' and method 'onViewClicked'");
        target.docEditSelectAll = Utils.castView(view, R.id.doc_edit_select_all, "field 'docEditSelectAll'", TextView.class);
        selectAllView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.doc_edit_finish, "field 'docEditFinish' and method 'onViewClicked'");
        Utils.castView(view, R.id.doc_edit_finish, "field 'docEditFinish'", TextView.class);
        finishView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // bottom_btn is only checked to exist as a LinearLayout; nothing keeps a reference to it.
        Utils.findRequiredViewAsType(source, R.id.bottom_btn, "field 'bottomBtn'", LinearLayout.class);
        target.ivContent = Utils.findRequiredViewAsType(source, R.id.iv_content, "field 'ivContent'", CropImageView.class);
        // The view pager is bound for clicks alone, matching the id list on onViewClicked.
        view = Utils.findRequiredView(source, R.id.doc_edit_view_pager, "method 'onViewClicked'");
        viewPagerView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        CropSingleActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Cleared first so that a repeated call trips the null check above.
        this.target = null;

        target.docEditSelectAll = null;
        target.ivContent = null;

        // Removing the listeners drops their captured reference to the activity.
        backView.setOnClickListener(null);
        backView = null;
        selectAllView.setOnClickListener(null);
        selectAllView = null;
        finishView.setOnClickListener(null);
        finishView = null;
        viewPagerView.setOnClickListener(null);
        viewPagerView = null;
    }
}
