/*
 * Binds the adjust button with a debounced click that forwards to the activity's onViewClicked, on
 * top of the parent class's bindings. unbind removes that listener before the parent's bindings
 * are cleared.
 */
package com.dorrador.bigbang.ocr.file.ui.activity;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;

import com.dorrador.bigbang.ocr.file.R;

public class DocScanEditActivity_ViewBinding extends PictureScanEditActivity_ViewBinding {
    public DocScanEditActivity target2;
    public View adjustButton;

    @UiThread
    public DocScanEditActivity_ViewBinding(DocScanEditActivity target, View source) {
        super(target, source);

        this.target2 = target;

        View view = source.findViewById(R.id.tv_adjust);
        // The listener is attached only when the layout contains the view.
        if (view != null) {
            adjustButton = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View clicked) {
                    target.onViewClicked(clicked);
                }
            });
        }
    }

    @Override
    public void unbind() {
        // A second unbind throws, because target2 is already null.
        if (target2 == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        target2 = null;

        if (adjustButton != null) {
            adjustButton.setOnClickListener(null);
            adjustButton = null;
        }

        super.unbind();
    }
}
