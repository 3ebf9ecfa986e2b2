/*
 * A dialog base class that only forwards its three constructors to AppCompatDialog and reports a
 * fixed width computed from the dialog's context by AppUtils.getDialogWidth.
 */
package com.dorrador.bigbang.ocr.common.ui.dialog.base;

import android.app.Activity;
import android.content.DialogInterface;

import androidx.annotation.StyleRes;
import androidx.appcompat.app.AppCompatDialog;

import app.util.AppUtils;

/**
 * 宽度固定
 */
public class FixedWidthDialog extends AppCompatDialog {
    public FixedWidthDialog(Activity ownerActivity) {
        super(ownerActivity);
    }

    public FixedWidthDialog(Activity ownerActivity, @StyleRes int themeResId) {
        super(ownerActivity, themeResId);
    }

    public FixedWidthDialog(Activity ownerActivity, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(ownerActivity, cancelable, cancelListener);
    }

    /**
     * The value is computed again on each call, so a subclass that sizes its window with it gets
     * the width for the current context.
     */
    public final int getFixedWidth() {
        return AppUtils.getDialogWidth(getContext());
    }
}
