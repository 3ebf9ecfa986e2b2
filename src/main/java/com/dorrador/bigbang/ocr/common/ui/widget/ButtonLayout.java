/*
 * Linear layout that starts out horizontal whatever orientation its XML gives.
 */
package com.dorrador.bigbang.ocr.common.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

public class ButtonLayout extends LinearLayout {
    public ButtonLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs, 0, 0);
        // This runs after the parent has read the XML attributes, so it overrides any orientation
        // set there.
        setHorizontal();
    }

    public final void setHorizontal() {
        setOrientation(HORIZONTAL);
    }
}
