package com.dorrador.bigbang.ocr.file.views;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

/**
 * The recognised text's edit box: long lines wrap and the text never scrolls sideways.
 */
public class ProhibitHorizontalEditText extends AppCompatEditText {

    public ProhibitHorizontalEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        setHorizontallyScrolling(false);
    }

    @Override
    public void scrollTo(int x, int y) {
        super.scrollTo(0, y);
    }
}
