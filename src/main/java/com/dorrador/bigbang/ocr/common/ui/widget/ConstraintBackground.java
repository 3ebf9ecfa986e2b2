package com.dorrador.bigbang.ocr.common.ui.widget;

import android.content.Context;

import androidx.constraintlayout.widget.ConstraintLayout;

public class ConstraintBackground extends ConstraintLayout {
    /**
     * Only subclasses can call this. It passes no attributes to the parent.
     */
    protected ConstraintBackground(Context context) {
        super(context);
    }
}
