/*
 * Butter Knife binding for RecognitionResultEditActivity that stores the required top-bar view in
 * mToolBarView and clears it again in unbind. It has no click handling and implements Unbinder
 * directly, without a parent binding.
 */
package com.dorrador.bigbang.ocr.file.ui.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorrador.bigbang.ocr.file.R;

public class RecognitionResultEditActivity_ViewBinding implements Unbinder {
    public RecognitionResultEditActivity target;

    @UiThread
    public RecognitionResultEditActivity_ViewBinding(RecognitionResultEditActivity target, View source) {
        this.target = target;

        // findRequiredView throws if text_result_top_bar is missing from the layout.
        target.mToolBarView = Utils.findRequiredView(source, R.id.text_result_top_bar, "field 'mToolBarView'");
    }

    @CallSuper
    @Override
    public void unbind() {
        RecognitionResultEditActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.mToolBarView = null;
    }
}
