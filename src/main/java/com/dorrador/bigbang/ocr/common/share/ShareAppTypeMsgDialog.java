/*
 * Fixed-width dialog that listens for clicks; its onCreate runs only the base setup and its
 * onClick takes no action.
 */
package com.dorrador.bigbang.ocr.common.share;

import android.os.Bundle;
import android.view.View;

import com.dorrador.bigbang.ocr.common.ui.dialog.base.FixedWidthDialog;

public class ShareAppTypeMsgDialog extends FixedWidthDialog implements View.OnClickListener {
    public static final String TAG = ShareAppTypeMsgDialog.class.getSimpleName();

    protected ShareAppTypeMsgDialog() {
        super(null);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


    }

    @Override
    public void onClick(View view) {

    }
}
