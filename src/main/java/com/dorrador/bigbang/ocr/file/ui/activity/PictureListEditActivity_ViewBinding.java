/*
 * Butter Knife binding for PictureListEditActivity: it binds the parent's views first, then finds
 * the name label and back button and routes their clicks to onViewClicked. Both views are
 * required, so a layout lacking either fails at bind time. unbind reverses this and then hands
 * over to the parent.
 */
package com.dorrador.bigbang.ocr.file.ui.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorrador.bigbang.ocr.file.R;

public class PictureListEditActivity_ViewBinding extends PictureEditActivity_ViewBinding {
    public PictureListEditActivity target;

    public View viewDocName;

    public View viewBack;

    @UiThread
    public PictureListEditActivity_ViewBinding(final PictureListEditActivity target, View source) {
        super(target, source);

        this.target = target;

        View view;
        // findRequiredView throws when the id is missing; the text names the field and method for
        // that error.
        view = Utils.findRequiredView(source, R.id.tv_picture_edit_list_name, "field 'mTvEditlistDocName' and method 'onViewClicked'");
        target.mTvEditlistDocName = Utils.castView(view, R.id.tv_picture_edit_list_name, "field 'mTvEditlistDocName'", TextView.class);
        viewDocName = view;
        // DebouncingOnClickListener drops a second click that arrives before the first has been
        // dispatched.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_edit_list_back, "method 'onViewClicked'");
        viewBack = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    /**
     * A second unbind throws, since target is nulled on the first. Listeners are removed before
     * the parent unbinds its own views.
     */
    @Override
    public void unbind() {
        PictureListEditActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.mTvEditlistDocName = null;

        viewDocName.setOnClickListener(null);
        viewDocName = null;
        viewBack.setOnClickListener(null);
        viewBack = null;

        super.unbind();
    }
}
