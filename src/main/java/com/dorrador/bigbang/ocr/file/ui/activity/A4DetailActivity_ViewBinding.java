/*
 * Connects the views of an inflated A4DetailActivity layout to the activity's fields and sends
 * clicks on twelve of those views to the activity's single onViewClicked method. The constructor
 * looks up each view under source by resource id. The required lookups fail with an exception
 * naming the field or method if a view is missing or has the wrong type, so construction either
 * binds everything or stops. Each clickable view is also kept in a viewXxx field of this binder,
 * so unbind can later detach its listener. unbind works once: it clears target first, so a second
 * call throws.
 */
package com.dorrador.bigbang.ocr.file.ui.activity;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorrador.bigbang.ocr.common.ui.widget.ButtonLayout;
import com.dorrador.bigbang.ocr.file.R;

/**
 * Provides unbinding for {@link A4DetailActivity}.
 */
public class A4DetailActivity_ViewBinding implements Unbinder {
    /**
     * The bound activity. It is set by the constructor and set to null by unbind, and that null is
     * what tells unbind the bindings were already cleared.
     */
    public A4DetailActivity target;

    /**
     * Each viewXxx field holds a view that got a click listener, kept only so unbind can remove
     * that listener; every one is non-null between construction and unbind.
     */
    public View viewTvDocName;

    public View viewIvLeftArrow;

    public View viewIvRightArrow;

    public View viewRootLayout;

    public View viewTvDelete;

    public View viewTvRotate;

    public View viewTvRepair;

    public View viewBtnBack;

    public View viewTvRecognition;

    public View viewTvCropRotate;

    public View viewTvColor;

    public View viewTvWatermark;

    @UiThread
    public A4DetailActivity_ViewBinding(final A4DetailActivity target, View source) {
        this.target = target;

        View view;
        // The description string is only used in the exception message when the id is absent, and
        // it names both the field and the click method bound to this view.
        view = Utils.findRequiredView(source, R.id.tv_doc_name, "field 'mTvDocName' and method 'onViewClicked'");
        target.mTvDocName = Utils.castView(view, R.id.tv_doc_name, "field 'mTvDocName'", TextView.class);
        viewTvDocName = view;
        // The debouncing listener drops a click that arrives before the previous one's reset has
        // run, so a fast double tap reaches onViewClicked once; every listener here calls the same
        // method, so onViewClicked must tell views apart by v.getId().
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // The lookup still fails if btn_finish is missing or is not a ButtonLayout, even though
        // the result only goes into a local.
        ButtonLayout btnFinish = Utils.findRequiredViewAsType(source, R.id.btn_finish, "field 'mBtnFinish'", ButtonLayout.class);
        target.mToolbar = Utils.findRequiredViewAsType(source, R.id.top_bar, "field 'mToolbar'", LinearLayout.class);
        target.mPagerRecyclerView = Utils.findRequiredViewAsType(source, R.id.pager_recycler_view, "field 'mPagerRecyclerView'", RecyclerView.class);
        view = Utils.findRequiredView(source, R.id.iv_left_arrow, "field 'ivLeftArrow' and method 'onViewClicked'");
        target.ivLeftArrow = Utils.castView(view, R.id.iv_left_arrow, "field 'ivLeftArrow'", ImageView.class);
        viewIvLeftArrow = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.mTvIndex = Utils.findRequiredViewAsType(source, R.id.tv_index, "field 'mTvIndex'", TextView.class);
        view = Utils.findRequiredView(source, R.id.iv_right_arrow, "field 'ivRightArrow' and method 'onViewClicked'");
        target.ivRightArrow = Utils.castView(view, R.id.iv_right_arrow, "field 'ivRightArrow'", ImageView.class);
        viewIvRightArrow = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.mTvRetake = Utils.findRequiredViewAsType(source, R.id.tv_retake, "field 'mTvRetake'", TextView.class);
        target.mBottomBarContainer = Utils.findRequiredViewAsType(source, R.id.bottom_bar_container, "field 'mBottomBarContainer'", ViewGroup.class);
        view = Utils.findRequiredView(source, R.id.root_layout, "field 'mRootLayout' and method 'onViewClicked'");
        target.mRootLayout = Utils.castView(view, R.id.root_layout, "field 'mRootLayout'", LinearLayout.class);
        viewRootLayout = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.mLlIndex = Utils.findRequiredViewAsType(source, R.id.ll_index, "field 'mLlIndex'", LinearLayout.class);
        target.mEditBar = Utils.findRequiredViewAsType(source, R.id.bottom_btn, "field 'mEditBar'", ViewGroup.class);
        view = Utils.findRequiredView(source, R.id.tv_delete, "field 'mTvDelete' and method 'onViewClicked'");
        target.mTvDelete = Utils.castView(view, R.id.tv_delete, "field 'mTvDelete'", TextView.class);
        viewTvDelete = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_rotate, "field 'mTvRotate' and method 'onViewClicked'");
        // The cast checks that tv_rotate is a TextView; no activity field receives it, but its
        // click listener is still attached and tracked through viewTvRotate.
        TextView tvRotate = Utils.castView(view, R.id.tv_rotate, "field 'mTvRotate'", TextView.class);
        viewTvRotate = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.mIncludeMinorMenu = Utils.findRequiredViewAsType(source, R.id.include_minor_menu, "field 'mIncludeMinorMenu'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.tv_repair, "field 'mTvRepair' and method 'onViewClicked'");
        target.mTvRepair = Utils.castView(view, R.id.tv_repair, "field 'mTvRepair'", TextView.class);
        viewTvRepair = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.mFragmentContainer = Utils.findRequiredViewAsType(source, R.id.fragment_container, "field 'mFragmentContainer'", ViewGroup.class);
        // btn_back is bound only for clicks, so the description names just the method and no cast
        // or field assignment follows; the same holds for tv_recognition, tv_crop_rotate, tv_color
        // and tv_watermark below.
        view = Utils.findRequiredView(source, R.id.btn_back, "method 'onViewClicked'");
        viewBtnBack = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_recognition, "method 'onViewClicked'");
        viewTvRecognition = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_crop_rotate, "method 'onViewClicked'");
        viewTvCropRotate = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_color, "method 'onViewClicked'");
        viewTvColor = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_watermark, "method 'onViewClicked'");
        viewTvWatermark = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    /**
     * Clears target before touching anything else, so a repeated call fails at the null check
     * instead of dereferencing cleared fields.
     */
    @Override
    @CallSuper
    public void unbind() {
        A4DetailActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // After this point every bound field of the activity reads null, so activity code that
        // runs after unbind must not assume those views exist.
        target.mTvDocName = null;
        target.mToolbar = null;
        target.mPagerRecyclerView = null;
        target.ivLeftArrow = null;
        target.mTvIndex = null;
        target.ivRightArrow = null;
        target.mTvRetake = null;
        target.mBottomBarContainer = null;
        target.mRootLayout = null;
        target.mLlIndex = null;
        target.mEditBar = null;
        target.mTvDelete = null;
        target.mIncludeMinorMenu = null;
        target.mTvRepair = null;
        target.mFragmentContainer = null;

        // The listeners capture the constructor's final target parameter, not this.target, so a
        // click would still reach the activity until each listener is removed here; the viewXxx
        // references are then dropped too.
        viewTvDocName.setOnClickListener(null);
        viewTvDocName = null;
        viewIvLeftArrow.setOnClickListener(null);
        viewIvLeftArrow = null;
        viewIvRightArrow.setOnClickListener(null);
        viewIvRightArrow = null;
        viewRootLayout.setOnClickListener(null);
        viewRootLayout = null;
        viewTvDelete.setOnClickListener(null);
        viewTvDelete = null;
        viewTvRotate.setOnClickListener(null);
        viewTvRotate = null;
        viewTvRepair.setOnClickListener(null);
        viewTvRepair = null;
        viewBtnBack.setOnClickListener(null);
        viewBtnBack = null;
        viewTvRecognition.setOnClickListener(null);
        viewTvRecognition = null;
        viewTvCropRotate.setOnClickListener(null);
        viewTvCropRotate = null;
        viewTvColor.setOnClickListener(null);
        viewTvColor = null;
        viewTvWatermark.setOnClickListener(null);
        viewTvWatermark = null;
    }
}
