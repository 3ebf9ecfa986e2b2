/*
 * Butter Knife binding for PictureScanEditActivity: after the parent binds, it looks up the
 * retake, cancel, finish and back views and sends their clicks to onViewClicked. Each lookup uses
 * findViewById without requiring the view, so a layout may leave any of them out; a view that is
 * absent gets no listener and no stored reference. unbind clears the retake field, removes the
 * listeners that were set, and then calls the parent.
 */
package com.dorrador.bigbang.ocr.file.ui.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorrador.bigbang.ocr.file.R;

public class PictureScanEditActivity_ViewBinding extends PictureEditActivity_ViewBinding {
    public PictureScanEditActivity target;

    public View viewRetake;

    public View viewCancel;

    public View viewFinish;

    public View viewBack;

    @UiThread
    public PictureScanEditActivity_ViewBinding(final PictureScanEditActivity target, View source) {
        super(target, source);

        this.target = target;

        View view;
        // mTvRetake is assigned even when the view is absent; castView then stores null, which
        // initToolbar checks before use.
        view = source.findViewById(R.id.tv_retake);
        target.mTvRetake = Utils.castView(view, R.id.tv_retake, "field 'mTvRetake'", TextView.class);
        // Only views found in the layout get a listener and a stored reference, so unbind can tell
        // which ones to clear.
        if (view != null) {
            viewRetake = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View p0) {
                    target.onViewClicked(p0);
                }
            });
        }
        view = source.findViewById(R.id.tv_picture_edit_cancel);
        if (view != null) {
            viewCancel = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View p0) {
                    target.onViewClicked(p0);
                }
            });
        }
        view = source.findViewById(R.id.tv_picture_edit_finish);
        if (view != null) {
            viewFinish = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View p0) {
                    target.onViewClicked(p0);
                }
            });
        }
        view = source.findViewById(R.id.btn_edit_scan_back);
        if (view != null) {
            viewBack = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View p0) {
                    target.onViewClicked(p0);
                }
            });
        }
    }

    /**
     * A second unbind throws because target was nulled by the first one.
     */
    @Override
    public void unbind() {
        PictureScanEditActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.mTvRetake = null;

        // Null checks mirror the optional lookups: a view never found was never given a listener.
        if (viewRetake != null) {
            viewRetake.setOnClickListener(null);
            viewRetake = null;
        }
        if (viewCancel != null) {
            viewCancel.setOnClickListener(null);
            viewCancel = null;
        }
        if (viewFinish != null) {
            viewFinish.setOnClickListener(null);
            viewFinish = null;
        }
        if (viewBack != null) {
            viewBack.setOnClickListener(null);
            viewBack = null;
        }

        super.unbind();
    }
}
