/*
 * Linear layout built from XML with no default style attribute or style resource, and no behaviour
 * of its own.
 */
package com.dorrador.bigbang.ocr.common.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

public class EditLayout extends LinearLayout {
    public EditLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs, 0, 0);
    }
}
