/*
 * Button that shows whether it is enabled through opacity: enabling sets full alpha, and disabling
 * fades it to 45%.
 */
package com.dorrador.bigbang.ocr.common.ui.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatButton;

public class LongTextButton extends AppCompatButton {


    public LongTextButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setEnabled(boolean enabled) {
        // Alpha is set after the parent's state change, and it replaces any alpha set earlier in
        // either direction.
        super.setEnabled(enabled);
        if (enabled){
            setAlpha(1);
        }else {
            setAlpha((float) 0.45);
        }
    }
}
