/*
 * Frame layout built from XML with no default style attribute or style resource, and no behaviour
 * of its own.
 */
package com.dorrador.bigbang.ocr.common.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;

public class FrameBackground extends FrameLayout {
    public FrameBackground(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs, 0, 0);
    }
}
