package com.dorrador.bigbang.ocr.common.ui.widget;

import androidx.constraintlayout.widget.ConstraintLayout;

public class ConstraintBackground extends ConstraintLayout {
    /**
     * Only subclasses can call this. It passes no Context or attributes to the parent.
     */
    protected ConstraintBackground() {
        super(null);
    }
}
