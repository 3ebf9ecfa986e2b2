/*
 * Links the preview activity's view fields to views in its layout and routes clicks on eight views
 * to its onViewClicked handler, and unbind undoes both. The preview list, failure banner, retry
 * tip, progress bar, generate text and save-share text are required, so a missing one fails
 * binding. The five other clickable views are looked up with findViewById and skipped when absent.
 * Each click goes through a debouncing listener, which ignores a click delivered before the
 * previous one has been handled.
 */
package com.dorrador.bigbang.ocr.file.ui.activity;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorrador.bigbang.ocr.file.R;

/**
 * Keeps the target and every view given a listener so unbind can clear exactly what was set.
 */
public class PPTPreviewActivity_ViewBinding implements Unbinder {
    public PPTPreviewActivity target;
    public View pbGeneratePptView;
    public View tvGeneratePptView;
    public View tvSaveShareView;
    public View ivFinishView;
    public View rlGeneratePptView;
    public View tvExportView;
    public View retryAllView;
    public View failedLayoutCloseView;

    @UiThread
    public PPTPreviewActivity_ViewBinding(final PPTPreviewActivity target, View source) {
        this.target = target;

        View view;
        // Required lookups throw with the quoted field description when the view is missing or has
        // the wrong type.
        target.mPreviewRv = Utils.findRequiredViewAsType(source, R.id.preview_rv, "field 'mPreviewRv'", RecyclerView.class);
        view = Utils.findRequiredView(source, R.id.pb_generate_ppt, "field 'mPbGeneratePpt'");
        target.mPbGeneratePpt = Utils.castView(view, R.id.pb_generate_ppt, "field 'mPbGeneratePpt'", ProgressBar.class);
        this.pbGeneratePptView = view;
        // The progress bar itself is clickable and shares the generate button's handler.
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View view) {
                target.onViewClicked(view);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_generate_ppt, "field 'mTvGeneratePpt'");
        target.mTvGeneratePpt = Utils.castView(view, R.id.tv_generate_ppt, "field 'mTvGeneratePpt'", TextView.class);
        this.tvGeneratePptView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View view) {
                target.onViewClicked(view);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_save_share, "field 'mTvSaveShare'");
        target.mTvSaveShare = Utils.castView(view, R.id.tv_save_share, "field 'mTvSaveShare'", TextView.class);
        this.tvSaveShareView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View view) {
                target.onViewClicked(view);
            }
        });
        target.mRequestFailedLayout = Utils.findRequiredView(source, R.id.request_failed_layout, "field 'mRequestFailedLayout'");
        target.mPreviewFailedRetryTip = Utils.findRequiredViewAsType(source, R.id.preview_failed_retry_tip, "field 'mPreviewFailedRetryTip'", TextView.class);

        // Optional views are bound only if present, so their fields may stay null and unbind
        // checks them first.
        view = source.findViewById(R.id.iv_finish);
        if (view != null) {
            ivFinishView = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                public void doClick(View view) {
                    target.onViewClicked(view);
                }
            });
        }

        view = source.findViewById(R.id.rl_generate_ppt);
        if (view != null) {
            rlGeneratePptView = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                public void doClick(View view) {
                    target.onViewClicked(view);
                }
            });
        }

        view = source.findViewById(R.id.tv_export);
        if (view != null) {
            tvExportView = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                public void doClick(View view) {
                    target.onViewClicked(view);
                }
            });
        }

        view = source.findViewById(R.id.retry_all);
        if (view != null) {
            retryAllView = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                public void doClick(View view) {
                    target.onViewClicked(view);
                }
            });
        }

        view = source.findViewById(R.id.failed_layout_close);
        if (view != null) {
            failedLayoutCloseView = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                public void doClick(View view) {
                    target.onViewClicked(view);
                }
            });
        }
    }

    /**
     * A second call throws because the target is already null. Clearing the activity's fields
     * makes its null-checking methods skip the views afterwards; the three required click views
     * are cleared without checks because the constructor always sets them.
     */
    @Override
    @CallSuper
    public void unbind() {
        PPTPreviewActivity activity = target;
        if (activity == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        activity.mPreviewRv = null;
        activity.mPbGeneratePpt = null;
        activity.mTvGeneratePpt = null;
        activity.mTvSaveShare = null;
        activity.mRequestFailedLayout = null;
        activity.mPreviewFailedRetryTip = null;
        this.pbGeneratePptView.setOnClickListener(null);
        this.pbGeneratePptView = null;
        this.tvGeneratePptView.setOnClickListener(null);
        this.tvGeneratePptView = null;
        this.tvSaveShareView.setOnClickListener(null);
        this.tvSaveShareView = null;
        if (this.ivFinishView != null) {
            this.ivFinishView.setOnClickListener(null);
            this.ivFinishView = null;
        }
        if (this.rlGeneratePptView != null) {
            this.rlGeneratePptView.setOnClickListener(null);
            this.rlGeneratePptView = null;
        }
        if (this.tvExportView != null) {
            this.tvExportView.setOnClickListener(null);
            this.tvExportView = null;
        }
        if (this.retryAllView != null) {
            this.retryAllView.setOnClickListener(null);
            this.retryAllView = null;
        }
        if (this.failedLayoutCloseView != null) {
            this.failedLayoutCloseView.setOnClickListener(null);
            this.failedLayoutCloseView = null;
        }
    }
}
