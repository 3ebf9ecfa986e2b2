/*
 * Extends the PictureListEditActivity binding with click routing for PPTListEditActivity's
 * generate and adjust buttons. The constructor binds the parent first, then sends clicks on both
 * views to onViewClicked. unbind detaches these two listeners and then calls the parent's unbind.
 */
package com.dorrador.bigbang.ocr.file.ui.activity;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorrador.bigbang.ocr.file.R;

public class PPTListEditActivity_ViewBinding extends PictureListEditActivity_ViewBinding {
    /**
     * Kept separately from the parent's reference. It is set to null by this class's unbind.
     */
    public PPTListEditActivity pptTarget;

    public View generatePptView;
    public View adjustView;

    @UiThread
    public PPTListEditActivity_ViewBinding(final PPTListEditActivity target, View source) {
        super(target, source);
        this.pptTarget = target;

        View view;
        // These views are looked up only for their click listeners, so no activity field receives
        // them.
        view = Utils.findRequiredView(source, R.id.tv_generate_ppt, "method 'onViewClicked'");
        generatePptView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_adjust, "method 'onViewClicked'");
        adjustView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
    }

    @Override
    public void unbind() {
        PPTListEditActivity target = pptTarget;
        if (target == null) {
            // A second unbind fails here, before the parent's unbind runs again.
            throw new IllegalStateException("Bindings already cleared.");
        }
        pptTarget = null;

        generatePptView.setOnClickListener(null);
        generatePptView = null;
        adjustView.setOnClickListener(null);
        adjustView = null;
        // The parent's bindings are cleared last, after this class has removed its own listeners.
        super.unbind();
    }
}
