/*
 * Linear layout built from XML with the parent's default styling, and no added behaviour.
 */
package com.dorrador.bigbang.ocr.common.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class LinearBackground extends LinearLayout {

    public LinearBackground(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

}
