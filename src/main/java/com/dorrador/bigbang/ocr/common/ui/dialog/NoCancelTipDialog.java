/*
 * Fixed-width tip dialog created on an Activity, adding only DEFAULT_TYPE, whose value is 0.
 */
package com.dorrador.bigbang.ocr.common.ui.dialog;

import android.app.Activity;

import com.dorrador.bigbang.ocr.common.ui.dialog.base.FixedWidthDialog;

/** 带有提示消息，不能点击空白处取消的Dialog */
public class NoCancelTipDialog extends FixedWidthDialog {

    public static final int DEFAULT_TYPE = 0;


    public NoCancelTipDialog(Activity ctx) {
        super(ctx);
    }
}
